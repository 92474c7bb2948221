package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import com.alsavik.model.Comment

internal class ReauthCommentDelete(private val context: Context,
                                   private val comment: Comment) : ReloginAction {

    /**
     * Retries always as a top-level delete, with isReply false and an empty commentId, whatever
     * the first call was.
     */
    override fun relogin() {
        // A null service skips the retry silently.
        ServiceFactory.instance.create(true, false)?.run {
            deleteComment(comment.songId!!, comment.commentId!!).enqueue(
                CommentDeleteCallback(context, comment, false, ""))
        }
    }
}
