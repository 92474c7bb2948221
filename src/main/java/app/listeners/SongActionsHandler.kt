package app.listeners

import adapters.SongAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.widget.PopupMenu
import callbacks.SongActionListener
import com.alsavik.R
import com.alsavik.model.MakeSongPublicResponse
import com.alsavik.model.SongLikeResponse
import com.alsavik.model.SongResponseModel
import com.alsavik.ui.ProfileActivity
import app.api.ServiceFactory
import playback.PlayerGroup
import popup.CommentMenuListener
import utils.DownloadHelper
import app.song.SongPublishCallback
import app.song.SongLikeCallback

class SongActionsHandler(activity: ProfileActivity) : SongActionListener {


    val activity: ProfileActivity

    init {
        this.activity = activity
    }

    override fun showPopupMenu(songResponseModel: SongResponseModel, view: View) {
        val popup = PopupMenu(activity, view)
        popup.menuInflater.inflate(R.menu.song_popup_menu, popup.menu)
        if (!activity.isOwnProfile) {
            popup.menu.findItem(R.id.edit).isVisible = false
            popup.menu.findItem(R.id.delete).isVisible = false
        }
        popup.setOnMenuItemClickListener(CommentMenuListener(activity, songResponseModel))
        popup.show()
    }

    override fun onDownloadRequested(songResponseModel: SongResponseModel, holder: SongAdapter.SongViewHolder) {

        // A tap while anything plays only pauses playback; the download starts only on a tap with
        // nothing playing.
        if (PlayerGroup.isAnyPlaying()) {
            PlayerGroup.pauseAll()
        } else {

            // Below API 23 this condition is false, so those devices always take the
            // permission-request path rather than downloading.
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
            ) {
                DownloadHelper.downloadSong(activity, songResponseModel, true)
                activity.showProgress(true)
            } else {
                try {

                    c0.a_2.c(
                        activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        103
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    override fun onLikeToggled(songResponseModel: SongResponseModel) {

        // A null service skips the request silently; the call is chosen from the current liked
        // state, so it toggles it.
        val b = ServiceFactory.instance.create(true, false)
        val c: ah.b_2<SongLikeResponse>?
        if (songResponseModel.isLiked()) {
            c = b?.unlikeSong(songResponseModel.getSongId())
        } else {
            c = b?.likeSong(songResponseModel.getSongId())
        }
        c?.L(
            SongLikeCallback(
                songResponseModel,
                activity
            )
        )

    }

    override fun onPublicToggled(songResponseModel: SongResponseModel, isChecked: Boolean) {
        val b = ServiceFactory.instance.create(true, false)
        val c: ah.b_2<MakeSongPublicResponse>?
        if (isChecked) {
            c = b?.makeSongPublic(songResponseModel.getSongId())
        } else {
            c = b?.makeSongPrivate(songResponseModel.getSongId())
        }
        c?.L(
            SongPublishCallback(
                activity,
                songResponseModel,
                isChecked
            )
        )
    }


}
