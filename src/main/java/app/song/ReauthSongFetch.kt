/*
 * Refetches one song after re-authentication, handing the same listener to a new
 * SongFetchCallback.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import app.callbacks.SongCallback

internal class ReauthSongFetch(private val context: Context,
                               private val songId: String,
                               private val listener: SongCallback) : ReloginAction {

    override fun relogin() {
        ServiceFactory.instance.create(true, false)?.run {
            getSong(songId).enqueue(SongFetchCallback(listener, context, songId))
        }
    }
}
