/*
 * Requests the next page of replies while the list is scrolled.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavik.ui.CommentReplyActivity

class CommentReplyScrollListener(private val layoutManager: LinearLayoutManager, private val activity: CommentReplyActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val shouldLoadBottomPage: Boolean
        val bottomPageLoadTrigger = 6
        val shouldLoadTop: Boolean
        // A load starts only when the scroll is upward (dy below zero), no load is running, and at
        // most 6 items lie past the last visible one. For example, 20 replies with position 14
        // visible gives 20 - 14 = 6, which triggers a load.
        shouldLoadBottomPage = activity.comments.size - lastVisibleItemPosition <= bottomPageLoadTrigger
        shouldLoadTop = dy < 0

        if (!shouldLoadTop) return
        if (activity.isLoading) {
            return
        }

        if (!shouldLoadBottomPage) return
        // Raised before loadComments so that call reads the new page number.
        activity.page++
        activity.loadComments()
    }
}
