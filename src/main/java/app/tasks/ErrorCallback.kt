package app.tasks

import android.widget.Toast
import app.song.SongUploader
import com.alsavik.R
import com.google.android.gms.tasks.OnFailureListener

/**
 * A track upload of a song failed: the loading dialog closes and the user is told.
 */
class ErrorCallback(private val uploader: SongUploader) : OnFailureListener {
    override fun onFailure(e: Exception) {
        uploader.dismissLoading()
        Toast.makeText(uploader.context, uploader.context.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show()
    }
}
