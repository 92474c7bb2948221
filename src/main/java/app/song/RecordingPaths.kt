/*
 * Builds a timestamped .m4a path inside a named folder under the public Music directory. The two
 * shared fields stay empty until prepareRecordingFile runs, and each call replaces both.
 */
package app.song

import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object RecordingPaths {
    var recordingPath: String = ""
    var recordingFileName: String = ""

    fun prepareRecordingFile(folderName: String) {

        var file = File("${
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        }${File.separator}${folderName}")

        if (file.exists().not()) {
            file.mkdirs()
        }

        // The pattern stops at seconds, so two calls in the same second produce the same name.
        recordingFileName =
            "REC" + SimpleDateFormat("MMddyyyyHHmmss").format(Date()) + ".m4a"
        recordingPath = "${file.absolutePath}${File.separator}${recordingFileName}"
    }
}
