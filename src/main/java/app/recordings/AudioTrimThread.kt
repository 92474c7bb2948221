package app.recordings

import audio.AudioTrimmer
import com.alsavik.ui.audioRecorder.AudioEditorActivity
import app.tasks.RecordingSavedTask
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Background worker that replaces the previous trim with a new one and reloads it before reporting
 * the saved recording.
 */
class AudioTrimThread(
    val activity: AudioEditorActivity, val startMs: Int, val endMs: Int,
    val title: CharSequence,
    val position: Int
) : Thread() {

    override fun run() {
        // With nothing saved yet there is nothing to trim, so the activity closes.
        if (activity.savedSoundFile == null) {
            activity.finish()
            return
        }

        // Delete previous trim, if it exists
        val oldFile = File(activity.previousPath)
        if (oldFile.exists()) {
            oldFile.delete()
        }

        // Trim into a new file
        val currentFile = File(activity.outputPath)
        try {
            activity.savedSoundFile = activity.soundFile
            // The length argument is the span between the bounds, not an end position.
            activity.savedSoundFile?.writeFile(currentFile, startMs, endMs - startMs)
        } catch (e: Exception) {
            if (currentFile.exists()) {
                currentFile.delete()
            }
            val error = StringWriter()
            e.printStackTrace(PrintWriter(error))
        }

        // Process the trimmed file
        try {
            // Reloading the written file checks that it can be decoded; if loading throws, no
            // saved-recording task is posted and the saving dialog is dismissed.
            AudioTrimmer.load(activity.outputPath, DefaultCallbacks.INSTANCE_A)
        } catch (e: Exception) {
            activity.progressDialog.dismiss()
            return
        }

        val savedRunnable = RecordingSavedTask(
            activity,
            title,
            activity.outputPath,
            position
        )
        // The saved-recording task runs on the activity's handler thread.
        activity.handler.post(savedRunnable)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
