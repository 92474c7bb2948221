/*
 * Handles the reply to a comment or reply delete request. On 401 or 403 it triggers
 * re-authentication with a ReauthCommentDelete, which resends the same delete with a new instance
 * of this callback. Each further 401 or 403 starts another round, and nothing here counts them. On
 * success it shows the server's message and publishes deletion and count-change events on
 * ForegroundState.
 */
package app.song

import android.content.Context
import android.widget.Toast
import analytics.Analytics
import analytics.AnalyticsEvent
import com.alsavik.model.Comment
import com.alsavik.model.CommentId
import com.alsavik.model.MakeSongPublicResponse
import com.alsavik.model.SongId
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CommentDeleteCallback(private val context: Context,
                                     private val comment: Comment,
                                     private val isReply: Boolean,
                                     private val commentId: String)
    : Callback<MakeSongPublicResponse> {

    override fun onResponse(call: Call<MakeSongPublicResponse>,
                            response: Response<MakeSongPublicResponse>) {
        if(!response.isSuccessful) {
            when (response.code()) {
                // Only 401 and 403 are acted on. Any other error code is dropped without notice.
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> {
                    AuthHelper.ensureAuthenticated(context, ReauthCommentDelete(context, comment, isReply, commentId))
                }
            }
        } else {
            response.body()?.let {
                // The toast appears for any body, even one whose status is false.
                Toast.makeText(context, it.data, Toast.LENGTH_SHORT).show()

                // Events and analytics follow only when status is true.
                if(response.body()!!.status) {
                    ForegroundState.commentDeleted.onNext(comment)

                    if (isReply) {
                        // A deleted reply changes its parent's reply count, keyed by commentId. A
                        // top-level comment changes the song's comment count instead.
                        ForegroundState.replyCountChanged.onNext(CommentId(commentId, false))
                    } else {
                        ForegroundState.commentCountChanged.onNext(comment.songId?.let { id -> SongId(id, false) })
                    }

                    Analytics.log(AnalyticsEvent(
                        if (isReply) "COMMENT_REPLY_DELETED" else "COMMENT_DELETED"))
                }
            }
        }
    }

    override fun onFailure(call: Call<MakeSongPublicResponse>, t: Throwable) {
        // The network check's result is not used, and there is no retry on failure.
        NetworkUtils.isNetworkAvailable()
    }
}
