/*
 * Handles taps on comments in CommentActivity. The popup menu opens only for a signed-in user who
 * is the comment's author or whose stored user details carry the admin flag. A like tap first
 * adjusts the local like count, then hands the toggle to AuthHelper.utils. Menu item clicks go to
 * the imported listener, built with the activity and the tapped comment.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.adapters.CommentClickListener
import app.tasks2.CommentMenuListener as CommentPopupMenuListener
import app.song.AuthHelper
import app.song.AuthPreferenceKeys
import com.alsavik.R
import com.alsavik.model.Comment
import com.alsavik.model.UserDetail
import com.alsavik.ui.CommentActivity
import preferences.PreferenceManager

class CommentMenuListener(private val activity: CommentActivity) : CommentClickListener {

    override fun showCommentMenu(comment: Comment, view: View) {
        if (AuthHelper.utils.isSignedIn()) {
            // Stored user details, only read when the "user" entry exists
            val hasUser = PreferenceManager.contains(AuthPreferenceKeys.USER_KEY)
            val currentUser: UserDetail? = if (hasUser) {
                PreferenceManager.get(AuthPreferenceKeys.USER_KEY)
            } else {
                null
            }
            // A missing stored user, or one without the admin flag, counts as not admin.
            val isAdmin: Boolean = currentUser?.admin ?: false
            val currentUserId = AuthHelper.utils.getCurrentUserId()

            if (currentUserId == comment.user?.userId || isAdmin) {
                val popupMenu = PopupMenu(activity, view)
                val inflater = popupMenu.menuInflater
                inflater.inflate(R.menu.comment_popup_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(CommentPopupMenuListener(activity, comment))
                popupMenu.show()
            }
        }
    }

    override fun updateLikeCount(comment: Comment) {
        // Every comment in activity.comments with the same id is adjusted: isLiked true adds one,
        // false removes one, floored at zero. For example, a count of 0 with isLiked false gives
        // -1, which is stored as 0.
        comment.commentId?.let { commentId ->
            for (item in activity.comments) {
                if (item.commentId.equals(commentId)) {
                    var likesCount = item.likeCount
                    likesCount = if (item.isLiked) {
                        likesCount + 1
                    } else {
                        likesCount - 1
                    }

                    if (likesCount < 0) {
                        likesCount = 0
                    }
                    item.likeCount = likesCount

                    activity.commentRecyclerViewAdapter.notifyDataSetChanged()
                }
            }
        }

        // Runs even when the comment has no id; in that case only the local count update is
        // skipped.
        AuthHelper.utils.toggleCommentLike(
            activity,
            comment
        )
    }
}
