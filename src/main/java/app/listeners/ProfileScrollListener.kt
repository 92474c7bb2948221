/*
 * Loads the next profile page as the user scrolls down near the end of the list, unless a load is
 * already running.
 */
package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavik.ui.ProfileActivity

class ProfileScrollListener(val manager : LinearLayoutManager , val activity : ProfileActivity) : RecyclerView.OnScrollListener(){

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        var lastVisiblePosition = manager.findLastVisibleItemPosition()
        var remaining = activity.songs.size - lastVisiblePosition
        // remaining counts the items from the last visible one to the end. For example, 20 songs
        // with position 14 visible gives 6, which triggers a load.
        var shouldLoad = remaining <= 6
        if (dy > 0 && !activity.isLoading && shouldLoad) {
            activity.page++
            activity.loadSongs()
        }

    }


}
