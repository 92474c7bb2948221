/*
 * Handles taps on comments on the shared-song screen. A like tap changes the shown count, redraws
 * the comment list and then passes the comment to AuthHelper to toggle the like. A menu request
 * opens a popup only for a signed-in user who wrote the comment or is an admin, and its item
 * clicks go to a CommentMenuListener built with the same activity and comment.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.adapters.CommentClickListener
import preferences.PreferenceManager
import app.song.AuthHelper
import app.song.AuthPreferenceKeys
import com.alsavik.R
import com.alsavik.model.Comment
import com.alsavik.model.UserDetail
import com.alsavik.ui.SharedSongActivity
import app.tasks2.CommentMenuListener

 class CommentActionCallback(val activity: SharedSongActivity) : CommentClickListener {
    /**
     * By this point isLiked already holds the new state, so true adds one and false removes one,
     * never below zero; a count of 0 with isLiked false stays 0.
     */
    override fun updateLikeCount(comment: Comment) {
        // The shown count follows the flipped like at once, as on the comments screen.
        comment.likeCount = maxOf(0, comment.likeCount + if (comment.isLiked) 1 else -1)
        activity.commentRecyclerViewAdapter.notifyDataSetChanged()
        AuthHelper.toggleCommentLike(activity, comment)
    }

    override fun showCommentMenu(comment: Comment, anchorView: View) {
        if (!AuthHelper.isSignedIn()) {
            return
        }
        // The stored user is read only when its key exists; with no stored user, isAdmin falls
        // back to false.
        val userDetail: UserDetail? = if (PreferenceManager.contains(AuthPreferenceKeys.USER_KEY)) {
            PreferenceManager.get(AuthPreferenceKeys.USER_KEY)
        } else {
            null
        }
        val isAdmin = userDetail?.admin ?: false
        val currentUserId = AuthHelper.getCurrentUserId()
        val user = comment.user
        // A non-admin whose id does not match the comment's author gets no popup, and the tap does
        // nothing.
        if (currentUserId == user?.userId || isAdmin) {
            val popupMenu = PopupMenu(activity, anchorView)
            popupMenu.menuInflater.inflate(R.menu.comment_popup_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(CommentMenuListener(activity, comment))
            popupMenu.show()
        }
    }
}
