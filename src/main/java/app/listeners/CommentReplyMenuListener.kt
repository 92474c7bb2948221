/*
 * Handles the same comment taps for CommentReplyActivity, where the listed comments are replies
 * under activity.comment. The menu gate is the same: the user must be signed in and be either the
 * reply's author or a stored admin. A like tap only acts when the parent comment has both a song
 * id and a comment id. It then sends the toggle along with the parent's id and adjusts the reply's
 * local count.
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
import com.alsavik.ui.CommentReplyActivity
import preferences.PreferenceManager

class CommentReplyMenuListener(private val activity: CommentReplyActivity) : CommentClickListener {

    override fun showCommentMenu(comment: Comment, view: View) {
        val utils = AuthHelper.utils
        if (utils.isSignedIn()) {
            // Stored user details, only read when the "user" entry exists
            val hasUser = PreferenceManager.contains(AuthPreferenceKeys.USER_KEY)
            val currentUser: UserDetail? = if (hasUser) {
                PreferenceManager.get(AuthPreferenceKeys.USER_KEY)
            } else {
                null
            }
            val isAdmin: Boolean = currentUser?.admin ?: false
            val currentUserId = utils.getCurrentUserId()

            // Only the comment's own author or an admin gets the popup; for anyone else the tap
            // does nothing.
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
        activity.comment.songId?.let {
            activity.comment.commentId?.let { commentId ->
                val commentAction = true
                // The toggle is sent before the local count changes. The tapped reply is passed
                // with true and the parent comment id.
                AuthHelper.utils.toggleCommentLike(
                    activity,
                    comment,
                    commentAction,
                    commentId
                )

                comment.commentId?.let { replyCommentId ->
                    for (reply in activity.comments) {
                        if (reply.commentId.equals(replyCommentId)) {
                            var likeCount = reply.likeCount
                            // Matching replies gain one when isLiked is true and lose one
                            // otherwise, floored at zero. For example, a reply at 3 with isLiked
                            // false becomes 2.
                            likeCount = if (reply.isLiked) {
                                likeCount + 1
                            } else {
                                likeCount - 1
                            }

                            if (likeCount < 0) {
                                likeCount = 0
                            }
                            reply.likeCount = likeCount

                            activity.commentRecyclerViewAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
