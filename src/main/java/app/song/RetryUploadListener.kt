/*
 * Retries a song upload: when relogin is called, it sends the stored request again through the
 * given SongUploader.
 */
package app.song

import app.listeners.ReloginAction
import com.alsavik.model.UploadSongRequestModel

class RetryUploadListener(private val uploader: SongUploader, private val request: UploadSongRequestModel) : ReloginAction {
    override fun relogin() {
        uploader.sendSong(request)
    }
}
