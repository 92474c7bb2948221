/*
 * Drives paging for a SongListFragment. On each downward scroll it counts the songs past the last
 * visible row, and when no load is running and few remain, it raises the page and loads it.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SongListScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: SongListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val remaining = fragment.songs.size - lastVisiblePosition
        // For example, with 15 songs and the last visible row at 9, 6 remain, which is 6 or fewer,
        // so a load starts.
        val shouldLoad = remaining <= fragment.loadThreshold
        val scrolledDown = dy > 0
        if(!fragment.loading && scrolledDown && shouldLoad){

            fragment.page++
            fragment.loadSongs()
        }
    }
}
