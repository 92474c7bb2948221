/*
 * Resends a song like or unlike after re-authentication. song.isLiked chooses which one, as it did
 * for the first request.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import com.alsavik.model.SongResponseModel

internal class ReauthSongLike(private val context: Context,
                              private val song: SongResponseModel) : ReloginAction {

    override fun relogin() {
        // isLiked is read as the state to reach, so true sends a like.
        ServiceFactory.instance.create(true, false)?.run {
            (if (song.isLiked) likeSong(song.songId!!) else unlikeSong(song.songId!!)).enqueue(
                SongLikeCallback(song, context))
        }
    }
}
