package app.adapters

import android.view.View
import com.alsavik.model.Comment

/**
 * What a comment row hands to its screen: a tap on the body (the popup menu, anchored on the
 * given view) and a like whose isLiked flag is already flipped.
 */
interface CommentClickListener {
    fun showCommentMenu(comment: Comment, view: View)

    /**
     * Called with the row's like layout already disabled by the caller.
     */
    fun updateLikeCount(comment: Comment)
}
