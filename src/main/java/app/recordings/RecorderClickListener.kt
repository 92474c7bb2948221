/*
 * Handles every button on the recorder screen through one listener, choosing its action by the id
 * given at construction. Starting a recording first checks permissions, then switches the UI into
 * recording mode, prepares the file path and starts a RecordTimer, undoing the UI change if any
 * step throws. Stopping cancels that timer, releases the recorder and inserts the file into the
 * media store, and the default branch later reads that entry back to show its duration. The
 * activity holds all shared state: file path, recording name, duration, counters, media player and
 * recorder.
 */
package app.recordings

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alsavik.R
import com.alsavik.model.Recording
import com.alsavik.ui.audioRecorder.AudioEditorActivity
import com.alsavik.ui.audioRecorder.AudioRecorderActivity
import com.alsavik.ui.audioRecorder.RecordingsActivity
import app.song.RecordingPaths
import java.io.File

class RecorderClickListener(
    val activity: AudioRecorderActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each id selects one action; any id outside 0 to 7 falls to the default branch, which
        // shows the finished recording's details.
        when (actionId) {
            0 -> activity.finish()
            1 -> {
                val permRecord = ContextCompat.checkSelfPermission(
                    activity.baseContext, "android.permission.RECORD_AUDIO"
                )
                val permStorage = ContextCompat.checkSelfPermission(
                    activity.baseContext, "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                // Only permissions that are not yet granted are requested, so the list is empty
                // when both are held.
                val neededPermissions: MutableList<String> = mutableListOf()

                if (permRecord != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add("android.permission.RECORD_AUDIO")
                }
                if (permStorage != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
                }
                // When something is missing this click only asks for it with request code 0, and
                // nothing is recorded.
                if (neededPermissions.isNotEmpty()) {
                    ActivityCompat.requestPermissions(
                        activity, neededPermissions.toTypedArray(), 0
                    )
                } else {
                    // Recording mode hides the list, cancel and record controls and shows the
                    // timer at zero, the stop button and the recording label.
                    activity.record.isEnabled = false
                    activity.stopRecord.isEnabled = true
                    activity.tvCancel.visibility = View.GONE
                    activity.doneTv.visibility = View.VISIBLE
                    activity.recordlist.visibility = View.GONE
                    activity.tvRecordingList.visibility = View.GONE
                    activity.tvDone.isEnabled = false
                    activity.tvTimer.setText(R.string._00_00)
                    activity.tvTimer.visibility = View.VISIBLE
                    activity.tvRecording.visibility = View.VISIBLE
                    activity.tvRecord.visibility = View.GONE
                    activity.tvStop.visibility = View.VISIBLE
                    activity.stopRecord.visibility = View.VISIBLE
                    activity.record.visibility = View.GONE
                    // The UI has already switched to recording mode, so a failure here switches
                    // it back and says so, and no timer starts.
                    var folderName: String
                    try {
                        folderName = activity.getString(R.string.app_name)
                        // The name and path read on the next two lines come from this preparation
                        // step, so it must run first.
                        RecordingPaths.prepareRecordingFile(folderName)
                        activity.recordingName = RecordingPaths.recordingFileName
                        activity.filePath = RecordingPaths.recordingPath
                        activity.startRecording()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.record.isEnabled = true
                        activity.stopRecord.isEnabled = false
                        activity.tvCancel.visibility = View.VISIBLE
                        activity.doneTv.visibility = View.GONE
                        activity.recordlist.visibility = View.VISIBLE
                        activity.tvRecordingList.visibility = View.VISIBLE
                        activity.tvDone.isEnabled = true
                        activity.tvTimer.visibility = View.GONE
                        activity.tvRecording.visibility = View.GONE
                        activity.tvRecord.visibility = View.VISIBLE
                        activity.tvStop.visibility = View.GONE
                        activity.stopRecord.visibility = View.GONE
                        activity.record.visibility = View.VISIBLE
                        Toast.makeText(activity, R.string.recording_failed, Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The timer ticks once a second; it is created only after startRecording
                    // returned without throwing.
                    activity.countDownTimer = RecordTimer(activity, 1000)
                    activity.countDownTimer.start()
                }
            }

            // Pauses playback and restores the record and cancel controls while hiding the
            // playback details.
            2 -> {
                activity.playPauseBtn.setImageResource(R.drawable.play_button)
                activity.llDuration.visibility = View.GONE
                activity.llTitle.visibility = View.GONE
                activity.volumeLv.visibility = View.GONE
                activity.edit.visibility = View.GONE
                activity.save.visibility = View.GONE
                activity.tvCancel.visibility = View.VISIBLE
                activity.tvRecord.visibility = View.VISIBLE
                activity.record.isClickable = true
                activity.mediaPlayer.pause()
            }

            3 -> {
                // The stop is ignored while the timer still shows zero, for example a label equal
                // to the formatted time for 0 minutes and 0 seconds means no tick has been counted
                // yet.
                val temp = activity.formatTimer()
                val zeroTime = String.format(activity.getString(R.string.time_mn_sec), 0, 0)
                if (temp == zeroTime) {
                    // DO not enabled record image if current time is 0
                } else {
                    activity.tvDone.setVisibility(View.VISIBLE)
                    activity.doneTv.setVisibility(View.GONE)
                    activity.tvDone.setEnabled(true)
                    activity.record.setEnabled(true)
                    activity.stopRecord.setEnabled(false)
                    activity.countDownTimer.cancel()
                    activity.tvStop.setVisibility(View.GONE)
                    activity.tvRecord.setVisibility(View.VISIBLE)
                    activity.record.setVisibility(View.VISIBLE)
                    activity.stopRecord.setVisibility(View.GONE)
                    activity.tvRecording.setVisibility(View.GONE)
                    activity.recordlist.setVisibility(View.GONE)
                    activity.tvRecordingList.setVisibility(View.GONE)
                    // Seconds is set to -1 because each tick increments first and then formats, so
                    // the next recording's first tick shows 0.
                    activity.seconds = -1
                    activity.minutes = 0
                    activity.tvTitle.text = activity.recordingName
                    try {
                        // Stopping a recorder that captured no data throws, so the exception is
                        // swallowed (the recorder is still released) and the media entry is still
                        // inserted.
                        activity.mediaRecorder?.stop()
                        activity.mediaRecorder?.release()
                    } catch (_: RuntimeException) { // Failures while stopping the recorder are ignored
                        activity.mediaRecorder?.release()
                    }
                    // The entry stores the path, name and the activity's current duration, and the
                    // default branch later finds it by that same path.
                    val values = ContentValues()
                    values.put(Media.DATA, activity.filePath)
                    values.put(Media.MIME_TYPE, "audio/mpeg")
                    values.put(Media.TITLE, activity.recordingName)
                    values.put(Media.DURATION, activity.duration)
                    activity.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)
                }
            }

            4 -> {
                // The icon is chosen from the state before toggling: a playing player gets the
                // play icon and is stopped, an idle one gets the pause icon and is started.
                activity.playPauseBtn.setImageDrawable(
                    activity.getDrawable(
                        if (activity.mediaPlayer.isPlaying) R.drawable.play_button else R.drawable.pause_button
                    )
                )
                if (activity.mediaPlayer.isPlaying) {
                    activity.mediaPlayer.stop()
                } else {
                    try {
                        // Reset returns the player to its idle state, which is needed before a new
                        // data source can be set after an earlier stop or play.
                        activity.mediaPlayer.reset()
                        activity.mediaPlayer.setDataSource(
                            activity, Uri.parse(activity.filePath)
                        )
                        activity.mediaPlayer.prepare()
                        activity.mediaPlayer.start()
                    } catch (e: Exception) {
                        // A failed prepare or start is only printed, so the icon may already show
                        // pause while nothing plays.
                        e.printStackTrace()
                    }
                }
            }

            5 -> {
                // The recording's path is returned as a Uri extra named "uri" with RESULT_OK, and
                // the screen closes.
                val uri: Uri = Uri.parse(activity.filePath)
                val intent: Intent = Intent()
                intent.putExtra("uri", uri)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

            6 -> {
                // The editor receives the path under FILE_PATH and is started with request code 7.
                val intent = Intent(activity, AudioEditorActivity::class.java)
                intent.putExtra("FILE_PATH", activity.filePath)
                activity.startActivityForResult(intent, 7)
            }

            // The list opens only on API 23 or later with read permission granted; devices below
            // API 23 also take the else branch.
            7 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED
            ) {
                val intent = Intent(activity.applicationContext, RecordingsActivity::class.java)
                intent.putExtra("intent_from_record", "track_composer")
                activity.startActivityForResult(intent, 12)
            } else {
                try {
                    // The read permission is requested with code 101, and any exception from the
                    // request is only printed.
                    ActivityCompat.requestPermissions(
                        activity, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 101
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Switches the screen to the finished-recording view and disables the record
                // button so recording cannot start again from here.
                activity.tvTimer.visibility = View.GONE
                activity.tvDone.visibility = View.GONE
                activity.llTitle.visibility = View.VISIBLE
                activity.edit.visibility = View.VISIBLE
                activity.save.visibility = View.VISIBLE
                activity.volumeLv.visibility = View.VISIBLE
                activity.llDuration.visibility = View.VISIBLE
                activity.tvRecord.visibility = View.GONE
                activity.record.isClickable = false

                // The media-store entry of the file just recorded.
                val cursor =
                    activity.contentResolver.query(
                        Media.EXTERNAL_CONTENT_URI,
                        null,
                        MediaStore.Audio.Media.DATA + " = ?",
                        arrayOf(activity.filePath),
                        null
                    )

                // The query matches only rows whose data column equals the current file path, so
                // usually at most one row is visited.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            val name =
                                cursor.getString(cursor.getColumnIndex(Media.TITLE))
                            val data =
                                cursor.getString(cursor.getColumnIndex(Media.DATA))
                            File(data)

                            // The duration comes from the file's own metadata in milliseconds
                            // rather than from the timer.
                            val mt = MediaMetadataRetriever()
                            mt.setDataSource(data)
                            val dur =
                                mt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // The retriever is released before formatting, but an exception thrown
                            // earlier skips this release and is only printed.
                            mt.release()
                            // A file whose duration cannot be read yields null.
                            val duration = if (dur != null) activity.formatDuration(dur.toLong()) else null
                            activity.duration = duration
                            if (duration != null) {
                                val uri: Uri = Uri.parse(data)
                                val recordingModel =
                                    Recording(
                                        name,
                                        duration,
                                        data,
                                        uri,
                                        false
                                    )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())
                }
                cursor?.close()
                // Runs after the cursor is closed, using whatever duration the loop last stored on
                // the activity.
                activity.updateDuration()
            }
        }
    }
}
