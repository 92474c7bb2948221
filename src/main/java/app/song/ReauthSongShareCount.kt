/*
 * Resends the share-count update for songId after re-authentication, through a new
 * SongShareCountCallback.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction

internal class ReauthSongShareCount(private val context: Context,
                                    private val songId: String) : ReloginAction {

    override fun relogin() {
        ServiceFactory.instance.create(true, false)?.run {
            updateShareCount(songId).enqueue(SongShareCountCallback(songId, context))
        }
    }
}
