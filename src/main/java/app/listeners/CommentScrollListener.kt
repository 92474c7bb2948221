/*
 * Loads the next page of comments on scroll once the list nears its end.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavik.ui.CommentActivity

class CommentScrollListener(private val layoutManager: LinearLayoutManager, private val activity: CommentActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val bottomPageLoadTrigger = 6
        val shouldLoadBottomPage =
            activity.comments.size - lastVisibleItemPosition <= bottomPageLoadTrigger
        val isScrollingUp = dy < 0

        // Returns unless the list is scrolling up, nothing is loading, and the end is within 6
        // items. For example, 30 comments with position 23 last visible leaves 7, so nothing
        // loads.
        if (!isScrollingUp || activity.isLoading || !shouldLoadBottomPage) {
            return
        }

        // Incremented before loadComments, which reads page.
        activity.page++
        activity.loadComments()
    }
}
