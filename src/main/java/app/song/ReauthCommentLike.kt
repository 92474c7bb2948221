package app.song

import android.content.Context
import app.listeners.ReloginAction
import com.alsavik.model.Comment

internal class ReauthCommentLike(private val context: Context,
                                 private val comment: Comment) : ReloginAction {

    /**
     * Retries with the default isReply false, so a reply's like is sent again as a top-level
     * comment like.
     */
    override fun relogin() = AuthHelper.toggleCommentLike(context, comment)
}
