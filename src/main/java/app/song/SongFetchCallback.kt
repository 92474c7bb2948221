/*
 * Delivers one fetched song to a SongCallback. On 401 or 403 it re-authenticates and refetches
 * through ReauthSongFetch with the same listener. A success body goes to onSingleSongLoaded when
 * status is true, and otherwise its msg goes to onError.
 */
package app.song

import android.content.Context
import app.callbacks.SongCallback
import com.alsavik.model.SingleSongResponseModel
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SongFetchCallback(private val listener: SongCallback,
                                 private val context: Context,
                                 private val songId: String) : Callback<SingleSongResponseModel> {

    override fun onResponse(call: Call<SingleSongResponseModel>,
                            response: Response<SingleSongResponseModel>) {
        if(!response.isSuccessful) {
            when (response.code()) {
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> AuthHelper.ensureAuthenticated(context,
                    ReauthSongFetch(context, songId, listener))
            }
        } else {
            response.body()?.let {
                // `status == true` treats a null status as failure. When msg is also null, the
                // listener hears nothing.
                if (it.status == true) listener.onSingleSongLoaded(response.body()!!)
                else it.msg?.let { s ->
                    listener.onError(s)
                }
            }
        }
    }

    override fun onFailure(call: Call<SingleSongResponseModel>, t: Throwable) {
        NetworkUtils.isNetworkAvailable()
    }
}
