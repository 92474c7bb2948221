package app.listeners

import android.widget.Toast
import callbacks.SongResponseListener
import com.alsavik.R
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.ui.ProfileActivity

class ProfileSongUpdateCallback(private val activity: ProfileActivity) : SongResponseListener {
    override fun onError(errorString: String) {

    }

    override fun onSongResponse(it: SingleSongResponseModel) {

        // A response without a true status changes nothing.
        if (it?.status == true) {
            val updatedSongInfo = it?.data
            // i runs one ahead of the current index, so i-1 is the matching element's position.
            var i = 0
            for (existingSong in activity.songList) {
                ++i
                if (existingSong.getSongId() == updatedSongInfo?.getSongId()) {
                    // The updated song replaces the old one at the same position, keeping list
                    // order.
                    activity.songList.removeAt(i-1)
                    if(updatedSongInfo != null) {
                        activity.songList.add(i-1, updatedSongInfo)
                    }
                    activity.songRecyclerViewAdapter.notifyDataSetChanged()
                    Toast.makeText(activity, activity.getString(R.string.song_updated),
                        Toast.LENGTH_SHORT).show()
                    break
                } else if (i >= activity.songList.size) {
                    if(updatedSongInfo != null) activity.songList.add(0, updatedSongInfo)
                    Toast.makeText(activity, activity.getString(R.string.song_added), Toast.LENGTH_SHORT).show()
                    activity.songRecyclerViewAdapter.notifyDataSetChanged()
                    // Stop iterating: the list was just modified.
                    break
                }
            }
        }
    }


}
