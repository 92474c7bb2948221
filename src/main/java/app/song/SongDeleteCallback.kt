/*
 * Handles the reply to a song delete. On 401 or 403 it re-authenticates with a ReauthSongDelete
 * that resends the delete. On success it shows the server's message, and if status is true it
 * publishes the song on ForegroundState.songDeleted and logs SONG_DELETED.
 */
package app.song

import android.content.Context
import android.widget.Toast
import analytics.Analytics
import analytics.AnalyticsEvent
import com.alsavik.model.MakeSongPublicResponse
import com.alsavik.model.SongResponseModel
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SongDeleteCallback(private val context: Context,
                                  private val song: SongResponseModel)
    : Callback<MakeSongPublicResponse> {

    override fun onResponse(call: Call<MakeSongPublicResponse>,
                            response: Response<MakeSongPublicResponse>) {
        if(!response.isSuccessful) {
            when (response.code()) {
                // Only these codes trigger a retry. Other errors produce no message.
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> {
                    AuthHelper.ensureAuthenticated(context, ReauthSongDelete(context, song))
                }
            }
        } else {
            response.body()?.let {
                // The server text is shown even when status is false.
                Toast.makeText(context, it.data, Toast.LENGTH_SHORT).show()

                // Deletion is published only on a true status, so the toast alone does not mean
                // the song is gone.
                if(response.body()!!.status) {
                    ForegroundState.songDeleted.onNext(song)
                    Analytics.log(AnalyticsEvent("SONG_DELETED"))
                }
            }
        }
    }

    override fun onFailure(call: Call<MakeSongPublicResponse>, t: Throwable) {
        NetworkUtils.isNetworkAvailable()
    }
}
