/*
 * Asks the activity for the next comment page when the list scrolls down near its end and no load
 * is already running.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavik.ui.SharedSongActivity

 class InfiniteScrollListener(val layoutManager: LinearLayoutManager, val activity: SharedSongActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, deltaX: Int, deltaY: Int) {
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // For example, 40 comments with row 34 last visible gives 6 and loads; row 33 gives 7 and
        // does not.
        val shouldLoadMore = (activity.comments.size - lastVisibleItem <= 6)
        if (deltaY > 0 && !activity.loading && shouldLoadMore) {
            activity.page++
            activity.loadComments()
        }
    }
}
