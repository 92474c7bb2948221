package app.listeners

import android.widget.Toast
import app.callbacks.SongCallback
import com.alsavik.R
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.model.SongResponseModel

 /**
  * Replaces the song with the same id in place, or inserts a new one at the top and reports it as
  * added.
  */
 class SongUpdateCallback2(val songsFragment: SongsFragment) : SongCallback {
    override fun onSingleSongLoaded(singleSongResponseModel: SingleSongResponseModel) {
        // A null or false status drops the response without any message.
        if (singleSongResponseModel.status != true) {
            return
        }
        val data: SongResponseModel? = singleSongResponseModel.data
        for (position in songsFragment.songs.indices) {
            val songInList = songsFragment.songs[position]
            // With null data this matches a song whose songId is null, removes it and adds nothing
            // back.
            if (songInList.songId == data?.songId) {
                songsFragment.songs.removeAt(position)
                if (data != null) {
                    songsFragment.songs.add(position, data)
                }
                songsFragment.songAdapter.notifyDataSetChanged()
                Toast.makeText(songsFragment.context, songsFragment.getString(R.string.song_updated), Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Null data adds nothing, yet the added toast still shows.
        if (data != null) {
            songsFragment.songs.add(0, data)
        }
        Toast.makeText(songsFragment.context, songsFragment.getString(R.string.song_added), Toast.LENGTH_SHORT).show()
        songsFragment.songAdapter.notifyDataSetChanged()
    }

    override fun onError(errorMessage: String) {}
}
