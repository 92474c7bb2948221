/*
 * Saves the trimmed range of the activity's loaded sound into a new .m4a file under the public
 * Music folder, then posts a notifier to the activity's handler. The path is built in order: music
 * root, then an app subfolder if one can be created, then a title with only letters and digits,
 * then a numeric suffix until the name is free. The output path and the saved sound are stored on
 * the activity before writing, so other code sees them even if the write fails.
 */
package app.recordings

import android.os.Environment
import com.alsavik.R
import com.alsavik.ui.audioRecorder.AudioEditorActivity
import notifier.SavedFileNotifier
import java.io.File
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter

class AudioSaveThread(
    val activity: AudioEditorActivity,
    val title: CharSequence,
    val startMs: Int,
    val endMs: Int
) : Thread() {
    override fun run() {
        // Ensure that the app folder inside the music folder exists
        val sdCardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            .path
        // The root may or may not end in a slash, so one is added before folder and file names are
        // appended.
        var destinationDir = sdCardRoot
        if (!destinationDir.endsWith("/")) {
            destinationDir += "/"
        }
        val appDir = destinationDir + (activity.getString(R.string.app_name) + "/")

        val dir = File(appDir)
        dir.mkdirs()

        // The music root stays the target when mkdirs could not produce a directory.
        if (dir.isDirectory) { // Use the app folder if it is valid, otherwise the music folder.
            destinationDir = appDir
        }

        // Build a safe title
        val titleBuilder = StringBuilder()
        // Every character that is not a letter or digit is dropped, for example "My Song 1!"
        // becomes "MySong1".
        for (element in title) {
            if (element.isLetterOrDigit()) {
                titleBuilder.append(element)
            }
        }
        val safeTitle = titleBuilder.toString()

        // Create a unique filename
        var destinationPath: String? = null
        var n = 0
        // An open that succeeds means the name is taken, so the counter is appended directly:
        // MySong1.m4a, then MySong11.m4a, MySong12.m4a, up to suffix 99.
        while (n < 100) {
            val f = if (n > 0) destinationDir + safeTitle + n else destinationDir + safeTitle
            destinationPath = "$f.m4a"
            try {
                // Opening read-only fails for a missing file, and that failure is what ends the
                // search with the current name.
                val t = RandomAccessFile(File(destinationPath), "r")
                t.close()
            } catch (e: Exception) {
                break
            }
            destinationPath = null // Reset to indicate failure
            n++
        }

        if (destinationPath == null) {
            destinationPath = ""
        }

        val outFile = File(destinationPath)
        activity.outputPath = destinationPath
        try {
            activity.savedSoundFile = activity.soundFile
            // The length passed is the span, for example start 2000 and end 5000 give 3000.
            activity.savedSoundFile?.writeFile(outFile, startMs, endMs - startMs)
        } catch (e: Exception) {
            if (outFile.exists()) {
                outFile.delete()
            }
            val error = StringWriter()
            e.printStackTrace(PrintWriter(error))
        }

        // The notifier is posted even after a failed write, with the same output file.
        val snackbarRunnable = SavedFileNotifier(activity, outFile)
        activity.handler.post(snackbarRunnable)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
