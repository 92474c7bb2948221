package app.song

import app.auth.ReloginAction
import com.alsavik.model.UploadSongRequestModel

/**
 * Resends an already built request after re-login, so tracks are not uploaded again.
 */
class RetryUploadListener(private val uploader: SongUploader, private val request: UploadSongRequestModel) : ReloginAction {
    override fun onRelogin() {
        uploader.sendSong(request)
    }
}
