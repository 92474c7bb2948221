package app.song

import com.alsavik.R
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

/**
 * Shows which track of the song is being uploaded in the uploader's loading text.
 */
class UploadProgressListener(private val uploader: SongUploader, private val index: Int)
    : OnProgressListener<UploadTask.TaskSnapshot> {

    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        uploader.loadingText?.text = uploader.context.getString(R.string.uploading_audio) +
                " ${index + 1}/${uploader.trackUris.size}"
    }
}
