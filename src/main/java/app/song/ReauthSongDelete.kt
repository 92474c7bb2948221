/*
 * Resends a song delete after re-authentication, using a new SongDeleteCallback. A null songId
 * makes the `!!` throw.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import com.alsavik.model.SongResponseModel

internal class ReauthSongDelete(private val context: Context,
                                private val song: SongResponseModel) : ReloginAction {

    override fun relogin() {
        ServiceFactory.instance.create(true, false)?.run {
            deleteSong(song.songId!!).enqueue(
                SongDeleteCallback(context, song))
        }
    }
}
