/*
 * Handles the reply to a comment or reply like toggle. On 401 or 403 it re-authenticates with a
 * ReauthCommentLike, which calls toggleCommentLike again with the same arguments. On a successful
 * status it publishes the comment's new like state.
 */
package app.song

import android.content.Context
import com.alsavik.model.Comment
import com.alsavik.model.CommentId
import com.alsavik.model.SongLikeResponse
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CommentLikeCallback(private val comment: Comment, private val context: Context,
                                   private val isReply: Boolean = false, private val commentId: String = "")
    : Callback<SongLikeResponse> {

    override fun onResponse(call: Call<SongLikeResponse>, response: Response<SongLikeResponse>) {
        if(!response.isSuccessful) {
            when (response.code()) {
                // Only these two codes lead to a retry. Other failures are ignored.
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN
                    -> AuthHelper.ensureAuthenticated(context, ReauthCommentLike(context, comment, isReply, commentId))
            }
        } else {
            response.body()?.let {
                if (it.status) {
                    // The published CommentId carries comment.isLiked, the state the request asked
                    // for.
                    ForegroundState.commentLiked.onNext(comment.commentId
                        ?.let { id -> CommentId(id, comment.isLiked) })
                }
            }
        }
    }

    override fun onFailure(call: Call<SongLikeResponse>, t: Throwable) {
        NetworkUtils.isNetworkAvailable()
    }
}
