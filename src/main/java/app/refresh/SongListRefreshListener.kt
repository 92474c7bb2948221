package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listeners.SongListFragment

/**
 * Pull-to-refresh of a song list: reloads it from the first page. The first page's load leaves the
 * spinner alone, so it is cleared here.
 */
class SongListRefreshListener(private val fragment: SongListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.reloadSongs()
        // Cleared right after the reload starts, not when it ends, so the spinner stops at once.
        fragment.swipeToRefresh.isRefreshing = false
    }
}
