/*
 * Handles the reply to a song like toggle. On 401 or 403 it re-authenticates and resends through
 * ReauthSongLike. On a true status it shows an added or removed message and publishes the song on
 * ForegroundState.songLiked.
 */
package app.song

import android.content.Context
import android.widget.Toast
import com.alsavik.R
import com.alsavik.model.SongLikeResponse
import com.alsavik.model.SongResponseModel
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SongLikeCallback(private val song: SongResponseModel,
                                private val context: Context)
    : Callback<SongLikeResponse> {

    override fun onResponse(call: Call<SongLikeResponse>, response: Response<SongLikeResponse>) {
        if(!response.isSuccessful) {
            when (response.code()) {
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN
                    -> AuthHelper.ensureAuthenticated(context, ReauthSongLike(context, song))
            }
        } else {
            response.body()?.let {
                if (it.status) {
                    // song.isLiked is the requested state, so true means the song was added to
                    // favourites.
                    val msg =
                        if (song.isLiked) context.getString(R.string.added_to_favourite_songs)
                        else context.getString(R.string.removed_from_favourite_songs)

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    ForegroundState.songLiked.onNext(song)
                }
            }
        }
    }

    override fun onFailure(call: Call<SongLikeResponse>, t: Throwable) {
        NetworkUtils.isNetworkAvailable()
    }
}
