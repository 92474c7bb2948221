/*
 * Handles the server reply to a request that makes a song public or private. On success it shows
 * the server's message and, when status is true, updates song.isPublic, logs an analytics event
 * and emits the song on ForegroundState.songVisibilityChanged. A 401 or 403 hands a
 * SongPublishRetry to AuthHelper.ensureAuthenticated, whose relogin sends the same request again
 * with a new callback holding the same arguments. A request that never gets a reply only triggers
 * the offline check, and other error codes change nothing.
 */
package app.song

import android.content.Context
import android.widget.Toast
import analytics.Analytics
import analytics.AnalyticsEvent
import app.api.ServiceFactory
import app.listeners.ReloginAction
import com.alsavik.model.MakeSongPublicResponse
import com.alsavik.model.SongResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SongPublishCallback(
    private val context: Context,
    private val song: SongResponseModel,
    private val makePublic: Boolean
) : Callback<MakeSongPublicResponse> {
    override fun onResponse(call: Call<MakeSongPublicResponse>, response: Response<MakeSongPublicResponse>) {
        if (response.isSuccessful) {
            response.body()?.let {
                // The message toast appears even when status is false, so the user sees the
                // server's reason either way.
                Toast.makeText(context, it.data, Toast.LENGTH_SHORT).show()

                if (it.status) {
                    // Set before logging so the event name reflects the new visibility.
                    song.isPublic = makePublic
                    Analytics.log(AnalyticsEvent(
                        if (song.isPublic) "CHANGED_SONG_TO_PUBLIC"
                        else "CHANGED_SONG_TO_PRIVATE"))

                    // Pushes the updated song to songVisibilityChanged so observers see the new visibility.
                    ForegroundState.songVisibilityChanged.onNext(song)
                }
            }
        } else if (listOf(401, 403).contains(response.code())) {
            AuthHelper.ensureAuthenticated(context, SongPublishRetry(context, song, makePublic))
        }
    }

    override fun onFailure(call: Call<MakeSongPublicResponse>, t: Throwable) {
        // Shows the connection error toast when offline
        NetworkUtils.isNetworkAvailable()
    }

    // Repeats the request once the user is signed in again
    class SongPublishRetry(
        private val context: Context,
        private val song: SongResponseModel,
        private val makePublic: Boolean
    ) : ReloginAction {
        override fun relogin() {
            (ServiceFactory.instance.create(true, false)?.let {
                if (makePublic) {
                    // songId!! throws if the song has no id, so the retry must only be built for
                    // saved songs.
                    it.makeSongPublic(song.songId!!)
                } else {
                    it.makeSongPrivate(song.songId!!)
                }
            })?.enqueue(
                SongPublishCallback(context, song, makePublic))
        }
    }
}
