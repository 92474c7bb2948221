/*
 * Retries a comment or reply delete after re-authentication. It sends the same request with a
 * fresh CommentDeleteCallback, so another 401 or 403 starts the cycle again.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import com.alsavik.model.Comment

internal class ReauthCommentDelete(private val context: Context,
                                   private val comment: Comment,
                                   private val isReply: Boolean = false,
                                   private val commentId: String = "") : ReloginAction {

    /**
     * Retries on the first call's route: a reply is deleted again as a reply under commentId.
     */
    override fun relogin() {
        // If create returns null, nothing is sent. The comment's songId and commentId must be
        // non-null, or the `!!` throws.
        ServiceFactory.instance.create(true, false)?.run {
            (if (isReply) deleteReply(comment.songId!!, commentId, comment.commentId!!)
            else deleteComment(comment.songId!!, comment.commentId!!)).enqueue(
                CommentDeleteCallback(context, comment, isReply, commentId))
        }
    }
}
