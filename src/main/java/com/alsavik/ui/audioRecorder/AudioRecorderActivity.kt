/*
 * Drives a screen that records microphone audio to a file, plays it back and adjusts playback
 * volume. onCreate binds every view and gives each control a RecorderClickListener built with this
 * activity and a distinct integer code. The state those listeners are handed lives in this
 * activity's public fields: the views, the timer counters, filePath, duration, mediaRecorder and
 * mediaPlayer. startRecording writes to filePath, and formatTimer and formatDuration turn the
 * counters and a millisecond length into display text. Results from other screens arrive in
 * onActivityResult, and onDestroy releases both the recorder and the player.
 */
package com.alsavik.ui.audioRecorder

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import analytics.Analytics
import analytics.AnalyticsEvent
import com.alsavik.R
import dialogs.PermissionDialog
import app.listeners.PlaybackCompletionListener
import app.recordings.RecorderClickListener
import app.recordings.VolumeSeekListener

class AudioRecorderActivity : AppCompatActivity() {

    /**
     * Each lateinit view field is assigned in onCreate, record through setupRecordImage, and
     * reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var tvTimer: TextView
    lateinit var record: ImageView
    lateinit var stopRecord: ImageView
    lateinit var recordlist: ImageView
    lateinit var playPauseBtn: ImageView
    /**
     * Null whenever no recorder exists: startRecording creates a new one and clears it again if
     * setup or start fails, and onDestroy releases whatever is left.
     */
    var mediaRecorder: MediaRecorder? = null
    lateinit var countDownTimer: CountDownTimer


    lateinit var tvRecord: TextView
    lateinit var tvStop: TextView
    lateinit var tvRecordingList: TextView
    lateinit var tvDone: TextView
    lateinit var save: TextView
    lateinit var doneTv: TextView
    lateinit var tvDuration: TextView
    lateinit var edit: TextView
    lateinit var tvRecording: TextView

    lateinit var llTitle: LinearLayout
    lateinit var llDuration: LinearLayout
    lateinit var volumeLv: RelativeLayout
    lateinit var tvCancel: TextView
    lateinit var sbTrack: SeekBar
    lateinit var mediaPlayer: MediaPlayer
    lateinit var audioManager: AudioManager

    lateinit var tvTitle: TextView

    /**
     * Output path that startRecording passes to setOutputFile; a request 7 result in
     * onActivityResult overwrites it with the text of the uri extra.
     */
    var filePath: String? = null
    var recordingName: String? = null
    /**
     * Display text for the recording length, copied into tvDuration by updateDuration.
     */
    var duration: String? = null
    /**
     * Counters read by formatTimer; seconds starts at -1, and formatTimer moves it into minutes
     * only when it equals exactly 60.
     */
    var seconds: Int = -1
    var minutes = 0



    /**
     * Binds the record button and gives it a new RecorderClickListener with code 1; onResume calls
     * this again, so the button gets a fresh listener on every resume.
     */
    fun setupRecordImage() {
        record = findViewById(R.id.record_image)
        record.setOnClickListener(
            RecorderClickListener(this, 1)
        )
    }

    /**
     * Copies duration into tvDuration; a null duration leaves the view showing no text.
     */
    fun updateDuration() {
        tvDuration.text = duration
    }

    /**
     * Rolls a full minute over before formatting, changing the counters in place: with minutes 1
     * and seconds 60 they become 2 and 0, and time_mn_sec receives 2 and 0.
     */
    fun formatTimer(): String {
        val sec = 60

        if (seconds == sec) {
            minutes++
            seconds = 0
        }
        val format = getString(R.string.time_mn_sec)
        return String.format(format, minutes, seconds)
    }

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_audio_recorder)
    // Keeps the display on while this window is visible, so the screen does not sleep during a
    // recording or playback.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        tvTimer = findViewById(R.id.tv_timer)

        tvRecord = findViewById(R.id.tv_record)
        tvStop = findViewById(R.id.tv_stop_record)
        tvRecording = findViewById(R.id.tv_recording)

        tvCancel = findViewById(R.id.cancel_track)
        playPauseBtn = findViewById(R.id.track_play_button)

        tvDone = findViewById(R.id.done)
        tvTitle = findViewById(R.id.title_tv)
        llDuration = findViewById(R.id.duration_lv)
        tvDuration = findViewById(R.id.rec_duration)
        sbTrack = findViewById(R.id.track_seek_bar)
        // Hardware volume keys on this screen adjust the music stream, the same stream the seek
        // bar below controls.
        volumeControlStream = AudioManager.STREAM_MUSIC
        doneTv = findViewById(R.id.done_disable)

        // One player serves playback on this screen, and its completion listener is given this
        // activity.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(this))
        setupRecordImage()


        // Every control gets its own RecorderClickListener with this activity and an integer code,
        // and the code is the only thing telling these listeners apart.
        stopRecord = findViewById(R.id.stop_record_image)
        stopRecord.setOnClickListener(
            RecorderClickListener(this, 3)
        )

        recordlist = findViewById(R.id.list)
        tvRecordingList = findViewById(R.id.tv_list)
        recordlist.setOnClickListener(
            RecorderClickListener(this, 7)
        )

        save = findViewById(R.id.save_tv)
        edit = findViewById(R.id.tv_edit)
        save.setOnClickListener(
            RecorderClickListener(this, 5)
        )
        edit.setOnClickListener(
            RecorderClickListener(this, 6)
        )

        playPauseBtn = findViewById(R.id.track_play_button)
        playPauseBtn.setOnClickListener(
            RecorderClickListener(this, 4)
        )
        // The seek bar spans the music stream's range from 0 to its maximum and starts at the
        // current volume. If any step throws, the error is only printed and the seek bar is left
        // without a volume listener.
        try {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

            sbTrack.run {
                max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

                setOnSeekBarChangeListener(
                    VolumeSeekListener(
                        this@AudioRecorderActivity
                    )
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        llTitle = findViewById(R.id.title_lv)
        volumeLv = findViewById(R.id.volume_layout)
        tvDone.setOnClickListener(
            RecorderClickListener(this, 8)
        )

        // The delete button has no field of its own; it is looked up only to attach its listener.
        findViewById<ImageView>(R.id.delete_rec).setOnClickListener(
            RecorderClickListener(this, 2)
        )

        tvCancel.setOnClickListener(
            RecorderClickListener(this, 0)
        )

    }


    /**
     * Builds a fresh recorder each time; setup calls run in the order MediaRecorder requires:
     * source, format, encoder, output, prepare, start. A recorder that fails to start is released
     * and the failure is passed on to the caller.
     */
    fun startRecording() {
        try {
            mediaRecorder = MediaRecorder()
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The recorder writes to whatever filePath holds at the moment of this call.
            mediaRecorder?.setOutputFile(filePath)
            mediaRecorder?.prepare()
            mediaRecorder?.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            throw ex
        }
    }

    /**
     * Converts milliseconds to minutes and seconds for the formate_value_hour format. For example,
     * 125000 ms gives 125000 / 60000 = 2 minutes and 125000 % 60000 / 1000 = 5 seconds. Minutes
     * are not capped at 60, so 3725000 ms gives 62 and 5.
     */
    fun formatDuration(duration: Long): String {
        val duration = duration.toInt()
        val mins = duration / 60000 % 60000
        val secs = duration % 60000 / 1000

        val format = getString(R.string.formate_value_hour)
        return String.format(format, mins, secs)
    }


/**
 * Only RESULT_OK results are handled. Request 7 reads the uri and duration extras as text and
 * shows the new duration at once. Request 12 reads the uri extra as a Uri, hands it back to this
 * activity's caller and closes the screen. A result with no extras changes nothing.
 */
override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == RESULT_OK) {
        if (requestCode == 7) {
            val extras = data?.extras
            if (extras != null) {
                filePath = extras["uri"].toString()
                duration = extras["duration"].toString()

                updateDuration()
            }
        } else if (requestCode == 12) {
            var uriString: Uri? = null
            val extras = data?.extras
            if (extras != null) {
                uriString = extras["uri"] as Uri?
            }
            if (extras != null) {
                val returnIntent = Intent()
                returnIntent.putExtra("uri", uriString)
                // setResult has to come before finish so the caller receives the uri.
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }
}

/**
 * Frees both media objects; mediaRecorder may be null here, while mediaPlayer exists from onCreate
 * onward.
 */
override fun onDestroy() {
    super.onDestroy()
    mediaRecorder?.release()
    mediaPlayer.release()
}

/**
 * Handles request 0 only. For each returned permission it records a granted marker or a
 * permanently refused marker (denied, with no rationale to show); a plain denial that can still be
 * asked again leaves the marker empty. Only RECORD_AUDIO results are logged to analytics. If both
 * are permanently refused, only the audio dialog appears because the checks form an else-if chain.
 */
override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>, grantResults: IntArray
) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == 0) {
        // An empty result array means the request was interrupted, so nothing is logged or shown.
        if (grantResults.isNotEmpty()) {
            var recordF = ""
            var storageF = ""
            for (i in permissions.indices) {
                if (permissions[i] == Manifest.permission.RECORD_AUDIO) {
                    val event = AnalyticsEvent("PERMISSION_REQUEST_RESULT")
                    event.put("permission", "RECORD_AUDIO")
                    event.put("granted", grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    Analytics.log(event)
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // permission granted proceed with your task
                        recordF = "recordT"
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        // permission denied with "Never ask again" check
                        recordF = "recordF"
                    }
                } else if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // permission granted proceed with your task
                        storageF = "storageT"
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        // permission denied with "Never ask again" check
                        storageF = "storageF"
                    }
                }
            }
            if (recordF == "recordF") {
                val permissionDialog = PermissionDialog(9)
                permissionDialog.show(this@AudioRecorderActivity, "audio")
            } else if (storageF == "storageF") {
                val permissionDialog = PermissionDialog(9)
                permissionDialog.show(this@AudioRecorderActivity, "storage")
            }
        }
    }
}

/**
 * Re-attaches the record listener and refreshes the duration text. Because onActivityResult runs
 * before onResume, a duration delivered by request 7 appears as soon as the screen returns.
 */
override fun onResume() {
    setupRecordImage()
    updateDuration()
    super.onResume()
}

}
