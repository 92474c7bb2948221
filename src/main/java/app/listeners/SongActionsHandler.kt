/*
 * Responds to the buttons and menu on each song row of the profile screen, acting through the
 * ProfileActivity passed in. Server changes go through a service from ServiceFactory, with the
 * reply handled by a callback class; a null service means no request is sent. Play toggles: it
 * pauses everything if anything is playing, and otherwise loads the song and closes the profile
 * with a result.
 */
package app.listeners

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import app.callbacks.SongClickListener
import app.orchestra.SongsAdapter
import com.alsavik.R
import com.alsavik.model.MakeSongPublicResponse
import com.alsavik.model.SongLikeResponse
import com.alsavik.model.SongResponseModel
import com.alsavik.ui.ProfileActivity
import app.api.ServiceFactory
import playback.PlayerGroup
import app.tasks2.CommentMenuListener
import app.song.LoadedSong
import app.song.SongPublishCallback
import app.song.SongLikeCallback
import app.song.SongShareLinks
import retrofit2.Call

class SongActionsHandler(activity: ProfileActivity) : SongClickListener {


    /**
     * Set once in init from the constructor argument; the actions use it for context, permissions,
     * the adapter and navigation.
     */
    val activity: ProfileActivity

    init {
        this.activity = activity
    }

    override fun onMoreClick(songResponseModel: SongResponseModel, view: View) {
        val popup = PopupMenu(activity, view)
        popup.menuInflater.inflate(R.menu.song_popup_menu, popup.menu)
        // Edit and delete stay in the menu only on the user's own profile; elsewhere both items
        // are hidden before the menu shows.
        if (!activity.isOwnProfile) {
            popup.menu.findItem(R.id.edit).isVisible = false
            popup.menu.findItem(R.id.delete).isVisible = false
        }
        popup.setOnMenuItemClickListener(CommentMenuListener(activity, songResponseModel))
        popup.show()
    }

    override fun onPlayClick(songResponseModel: SongResponseModel, holder: SongsAdapter.SongViewHolder) {

        // If any player is playing, this click becomes a pause, whichever song's button was
        // tapped.
        if (PlayerGroup.isAnyPlaying()) {
            PlayerGroup.pauseAll()
        } else {

            // Loading goes ahead only on API 23 or later with WRITE_EXTERNAL_STORAGE granted. Any
            // other case asks for the permission under request code 103 and plays nothing on this
            // click.
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
            ) {
                LoadedSong.load(activity, songResponseModel, true)
                activity.showProgress(true)
                // The main screen opens its control page on the song now playing.
                activity.closeWithResult(true)
            } else {
                try {

                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        103
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    override fun onLikeClick(songResponseModel: SongResponseModel) {

        // The flag holds the requested state from here on, as SongLikeCallback reads it; a null
        // service skips the request silently.
        songResponseModel.isLiked = !songResponseModel.isLiked
        activity.songRecyclerViewAdapter.notifyDataSetChanged()
        val api = ServiceFactory.instance.create(true, false)
        val call: Call<SongLikeResponse>?
        if (songResponseModel.isLiked) {
            // songId must be non-null here, because the !! throws otherwise.
            call = api?.likeSong(songResponseModel.songId!!)
        } else {
            call = api?.unlikeSong(songResponseModel.songId!!)
        }
        call?.enqueue(
            SongLikeCallback(
                songResponseModel,
                activity
            )
        )

    }

    /**
     * Unlike a like, the visibility is not changed locally first; the chosen state is passed to
     * SongPublishCallback along with the call.
     */
    override fun onPublicChange(songResponseModel: SongResponseModel, isChecked: Boolean) {
        val api = ServiceFactory.instance.create(true, false)
        val call: Call<MakeSongPublicResponse>?
        if (isChecked) {
            call = api?.makeSongPublic(songResponseModel.songId!!)
        } else {
            call = api?.makeSongPrivate(songResponseModel.songId!!)
        }
        call?.enqueue(
            SongPublishCallback(
                activity,
                songResponseModel,
                isChecked
            )
        )
    }

    override fun onShareClick(songResponseModel: SongResponseModel) {
        SongShareLinks.shareSong(activity, songResponseModel.songId)
    }

    override fun onEditClick(songResponseModel: SongResponseModel) {
        activity.openComposer(songResponseModel)
    }

}
