package app.song

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.storage.UploadTask

/**
 * One uploaded track of a song. Kind 0 receives the upload snapshot and asks for its download URL;
 * kind 1 receives that URL, keeps it with the track's file name, then uploads the next track or,
 * after the last, sends the song.
 */
class UploadSuccessListener(
    private val uploader: SongUploader,
    private val filename: String,
    private val index: Int,
    private val kind: Int
) : OnSuccessListener<Any> {

    override fun onSuccess(result: Any) {
        if (kind == 0) {
            (result as UploadTask.TaskSnapshot).storage.downloadUrl.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD, UploadSuccessListener(uploader, filename, index, 1))
        } else {
            uploader.audioUrls.add((result as Uri).toString())
            uploader.filenames.add(filename)
            if (index < uploader.trackUris.size - 1) {
                uploader.uploadTrack(index + 1)
            } else uploader.sendSong(uploader.buildUploadRequest())
        }
    }
}
