package app.song

import android.content.Context
import app.listeners.ReloginAction
import com.alsavik.model.Comment

internal class ReauthCommentLike(private val context: Context,
                                 private val comment: Comment,
                                 private val isReply: Boolean = false,
                                 private val commentId: String = "") : ReloginAction {

    /**
     * Retries on the first call's route: a reply's like again as a reply like under commentId.
     */
    override fun relogin() = AuthHelper.toggleCommentLike(context, comment, isReply, commentId)
}
