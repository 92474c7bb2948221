/*
 * Records microphone audio to a 3GP file at filePath and lets the user play, edit or save a
 * recording, or pick one from a list. onCreate binds the views and gives each button its own
 * TrackRecordClickListener with a distinct integer code, so click handling runs through that
 * class. The state that clicks act on lives in public fields: recorder and player, filePath, the
 * minutes and seconds counters used by formatRecordTime, and durationStr, which showDuration
 * displays. Results from other screens come back through onActivityResult, which replaces filePath
 * and changes which views are shown. onDestroy releases any recorder and player still held.
 */
package com.alsavik.ui

import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.PlaybackCompletionListener
import app.listeners.TrackRecordClickListener
import com.alsavik.R
import preferences.PreferenceManager
import playback.BasePlayer
import playback.PlaybackManager
import playback.PlayerGroup

class TrackRecordActivity : AppCompatActivity() {


    @JvmField
    var countDownTimer: CountDownTimer? = null
    @JvmField
    var recorder: MediaRecorder? = null

    @JvmField
    var fileName: String? = null
    /**
     * Minute counter for the running record timer, starting at NO_VALUE (0); formatRecordTime
     * increments it when seconds reaches 60.
     */
    @JvmField
    var minutes = NO_VALUE
    @JvmField
    var seconds = -1

    @JvmField
    var player: MediaPlayer? = null
    @JvmField
    var durationStr: String? = null

    lateinit var recordBtn: ImageView
    lateinit var stopRecordBtn: ImageView
    lateinit var listBtn: ImageView
    lateinit var playPauseBtn: ImageView

    /**
     * Output path passed to setOutputFile in startRecording; onActivityResult replaces it with the
     * edited or picked file.
     */
    @JvmField
    var filePath: String? = ""

    lateinit var cancelTv: TextView
    lateinit var recording: TextView
    lateinit var saveTv: TextView
    lateinit var editTv: TextView
    lateinit var tvlist: TextView
    lateinit var doneBtn: TextView
    lateinit var doneTv: TextView
    lateinit var timerTv: TextView
    lateinit var tvRecord: TextView
    lateinit var tvStop: TextView
    lateinit var durationTv: TextView
    lateinit var durationText: TextView
    lateinit var titleTv: TextView
    lateinit var trackSeekbar: SeekBar
    lateinit var titleLayout: LinearLayout
    lateinit var durationLayout: ConstraintLayout
    lateinit var volumeLayout: RelativeLayout


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_record)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //to keep screen on when record
        tvRecord = findViewById(R.id.tv_record)
        tvStop = findViewById(R.id.tv_stop_record)
        recording = findViewById(R.id.tv_recording)
        timerTv = findViewById(R.id.tv_timer)
        cancelTv = findViewById(R.id.cancel_track)
        doneBtn = findViewById(R.id.done)
        doneTv = findViewById(R.id.done_disable)
        titleTv = findViewById(R.id.title_tv)
        durationText = findViewById(R.id.duration_text)
        playPauseBtn = findViewById(R.id.track_play_button)
        durationLayout = findViewById(R.id.duration_lv)
        trackSeekbar = findViewById(R.id.track_seek_bar)
        volumeControlStream = AudioManager.STREAM_MUSIC //Control Media Volume Bar
        durationTv = findViewById(R.id.rec_duration)

        tvlist = findViewById(R.id.tv_list)
        recordBtn = findViewById(R.id.record_image)
        // Every button gets the same listener class; only the integer code differs, and the
        // listener's behaviour for each code is defined in that class.
        recordBtn.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 5)
        )
        stopRecordBtn = findViewById(R.id.stop_record_image)
        stopRecordBtn.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 8)
        )
        editTv = findViewById(R.id.tv_edit)
        saveTv = findViewById(R.id.save_tv)
        saveTv.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 2)
        )
        editTv.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 3)
        )
        playPauseBtn = findViewById(R.id.track_play_button)
        playPauseBtn.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 4)
        )
        // A failure while setting up the volume bar is only logged, so the screen still opens
        // without a working volume bar.
        try {
            initVolumeBar(trackSeekbar, PlaybackManager.trackPlayer, PlayerGroup.getMaxVolume())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Created once per activity and released in onDestroy; the completion listener receives
        // this activity.
        player = MediaPlayer()
        player!!.setOnCompletionListener(PlaybackCompletionListener(this))
        titleLayout = findViewById(R.id.title_lv)
        volumeLayout = findViewById(R.id.volume_layout)
        doneBtn.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 6)
        )
        listBtn = findViewById(R.id.list)
        listBtn.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 7)
        )
        findViewById<ImageView>(R.id.delete_rec).setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 1)
        )
        showDuration()
        cancelTv.setOnClickListener(
            @Suppress("MagicNumber")
            TrackRecordClickListener(this, 0)
        )
    }

    /**
     * Sets the bar's range to maxVolume, then sets its position from the player's stored volume.
     * If the launch count preference (default 1) is 1 and no volume is stored under the player's
     * key, the volume is first set to half scale, e.g. maxVolume 15 gives 7. The listener is
     * attached after the progress is set.
     */
    fun initVolumeBar(volumeBar: SeekBar, basePlayer: BasePlayer, maxVolume: Int) {
        volumeBar.max = maxVolume
        if (PreferenceManager.get(TabActivity.appLaunchCount, 1) == 1 && !PreferenceManager.contains(basePlayer.volumeKey)) {
            basePlayer.setScaledVolume(maxVolume / 2, maxVolume)
            volumeBar.progress = basePlayer.getScaledVolume(maxVolume)
        } else {
            volumeBar.progress = basePlayer.getScaledVolume(maxVolume)
        }
        volumeBar.setOnSeekBarChangeListener(
            VolumeChangeListener(
                basePlayer,
                maxVolume,
                this
            )
        )
    }


    /**
     * A null durationStr leaves the view blank.
     */
    fun showDuration() {
        durationTv.text = durationStr
    }


    /**
     * Turns a seconds value of exactly 60 into the next minute before formatting, and changes both
     * fields as it does. For example, minutes 2 and seconds 60 become 3 and 0, formatted as 3 and
     * 0.
     */
    fun formatRecordTime(): String {
        if (seconds == 60) {
            minutes++
            seconds = 0
        }
        return getString(R.string.time_mn_sec).format(minutes, seconds)
    }


    /**
     * Writes to whatever filePath holds when it is called; after a failure recorder is null again
     * and the caller gets the exception.
     */
    fun startRecording() {
        try {
            // Assigned to the field before configuring so it can be released even if a later step
            // throws.
            val newRecorder = MediaRecorder()
            recorder = newRecorder
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; on an error the recorder is released and the error passed on to the caller.
            newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder?.setOutputFile(filePath)
            recorder?.prepare()
            recorder?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
            throw e
        }
    }


    /**
     * Splits a millisecond count into whole minutes and the remaining seconds. For example, 125000
     * ms gives minute 125000 / 60000 = 2 and second (125000 % 60000) / 1000 = 5.
     */
    fun formatDuration(millis: Long): String {
        val milliseconds = millis.toInt()
        val minute = (milliseconds / (1000 * 60) % (1000 * 60))
        val second = (milliseconds % (1000 * 60) / 1000)
        return getString(R.string.formate_value_hour).format(minute, second)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both native resources are released here if still held.
        recorder?.let {
            it.release()
        }
        player?.let {
            it.release()
        }
    }

    public override fun onResume() {
        // Refreshes the duration text each time the screen returns to the front, and re-enables
        // the list and edit controls.
        showDuration()

        super.onResume()
        listBtn.isEnabled = true
        editTv.isEnabled = true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; any other result code, or an unknown request code,
        // leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // edited file returned
                15 -> {
                    val bundle = data!!.extras
                    if (bundle != null) {
                        durationTv.visibility = View.VISIBLE
                        durationText.visibility = View.VISIBLE
                        // The extras are read as "uri" and "duration" and turned into strings
                        // before being stored.
                        filePath = bundle["uri"].toString() + ""
                        durationStr = bundle["duration"].toString() + ""
                        showDuration()
                    }
                }
                // recording picked from the recordings list
                17 -> {

                    if (data!!.extras != null) {
                        filePath = data.extras!!.getString("FILE_PATH")
                        // Keeps the text after the last "/", so "/a/b/rec.3gp" gives "rec.3gp"; a
                        // path with no "/" is kept whole, because lastIndexOf returns -1 and the
                        // substring starts at 0.
                        fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
                        titleTv.text = fileName
                        // Switches to the playback layout: recording controls (timer, done, record
                        // label, cancel) are hidden and the record button stops taking clicks,
                        // while the title, edit, save, volume and duration views are shown.
                        timerTv.visibility = View.GONE
                        doneBtn.visibility = View.GONE
                        durationTv.visibility = View.GONE
                        titleLayout.visibility = View.VISIBLE
                        editTv.visibility = View.VISIBLE
                        saveTv.visibility = View.VISIBLE
                        volumeLayout.visibility = View.VISIBLE
                        durationLayout.visibility = View.VISIBLE
                        durationText.visibility = View.GONE
                        tvRecord.visibility = View.GONE
                        recordBtn.isClickable = false
                        cancelTv.visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        const val NO_VALUE = 0
    }

}
