/*
 * Merges a single refreshed song into the profile screen's list. A song with a matching songId is
 * replaced in place, and a song with no match is inserted at the front. Each change is announced
 * with a toast and a full adapter refresh, and errors are ignored.
 */
package app.listeners

import android.widget.Toast
import app.callbacks.SongCallback
import com.alsavik.R
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.ui.ProfileActivity

class ProfileSongUpdateCallback(private val activity: ProfileActivity) : SongCallback {
    override fun onError(errorString: String) {

    }

    override fun onSingleSongLoaded(it: SingleSongResponseModel) {

        // A response without a true status, or without a song, changes nothing.
        if (it?.status == true && it.data != null) {
            val updatedSongInfo = it?.data
            // An empty list has nothing to replace, so the song is added.
            if (activity.songs.isEmpty() && updatedSongInfo != null) {
                activity.songs.add(updatedSongInfo)
                Toast.makeText(activity, activity.getString(R.string.song_added), Toast.LENGTH_SHORT).show()
                activity.songRecyclerViewAdapter.notifyDataSetChanged()
                return
            }
            // i runs one ahead of the element's index, hence the i-1 positions below.
            var i = 0
            for (existingSong in activity.songs) {
                ++i
                if (existingSong.songId == updatedSongInfo?.songId) {
                    activity.songs.removeAt(i-1)
                    if(updatedSongInfo != null) {
                        // Reinserting at i-1 keeps the updated song at its previous position in
                        // the list.
                        activity.songs.add(i-1, updatedSongInfo)
                    }
                    activity.songRecyclerViewAdapter.notifyDataSetChanged()
                    Toast.makeText(activity, activity.getString(R.string.song_updated),
                        Toast.LENGTH_SHORT).show()
                    break
                } else if (i >= activity.songs.size) {
                    if(updatedSongInfo != null) activity.songs.add(0, updatedSongInfo)
                    Toast.makeText(activity, activity.getString(R.string.song_added), Toast.LENGTH_SHORT).show()
                    activity.songRecyclerViewAdapter.notifyDataSetChanged()
                    // Stop iterating: the list was just modified.
                    break
                }
            }
        }
    }


}
