/*
 * Handles the reply to a song share-count update. On 401 or 403 it re-authenticates and resends
 * through ReauthSongShareCount. Any success body is published on ForegroundState.songShareCount.
 */
package app.song

import android.content.Context
import com.alsavik.model.SongShareCountUpdateResponse
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SongShareCountCallback(private val songId: String,
                                      private val context: Context)
    : Callback<SongShareCountUpdateResponse> {

    override fun onResponse(call: Call<SongShareCountUpdateResponse>,
                            response: Response<SongShareCountUpdateResponse>) {
        if(!response.isSuccessful) {
            when (response.code()) {
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> {
                    AuthHelper.ensureAuthenticated(context,
                        ReauthSongShareCount(context, songId))
                }
            }
        } else {
            // The body is tagged with the requested songId so observers can tell which song's
            // count changed.
            response.body()?.let { it.songId = songId }
            // The body is published with no status check, and a null body is passed on as null.
            ForegroundState.songShareCount.onNext(response.body())
        }
    }

    override fun onFailure(call: Call<SongShareCountUpdateResponse>, t: Throwable) {
        NetworkUtils.isNetworkAvailable()
    }
}
