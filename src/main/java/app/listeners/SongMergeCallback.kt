/*
 * Merges a freshly fetched song into SongsFragment's list. A song whose id is already listed
 * replaces that entry in place, and any other song goes to the top. The adapter is refreshed and a
 * toast says whether the song was updated or added; errors are ignored.
 */
package app.listeners

import android.widget.Toast
import app.callbacks.SongCallback
import com.alsavik.R
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.model.SongResponseModel

 class SongMergeCallback(val songsFragment: SongsFragment) : SongCallback {
    override fun onSingleSongLoaded(singleSongResponseModel: SingleSongResponseModel) {
        // A null or false status, or no song, drops the response without any message.
        if (singleSongResponseModel.status != true || singleSongResponseModel.data == null) {
            return
        }
        val data: SongResponseModel? = singleSongResponseModel.data
        // The method returns right after the first match, so the loop never runs on over the
        // shortened list, and only the first entry with that id is replaced.
        for (position in songsFragment.songs.indices) {
            val songInList = songsFragment.songs[position]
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
        if (data != null) {
            // A new song goes first; for example, a list of 10 becomes 11 with the new song at
            // position 0.
            songsFragment.songs.add(0, data)
        }
        Toast.makeText(songsFragment.context, songsFragment.getString(R.string.song_added), Toast.LENGTH_SHORT).show()
        songsFragment.songAdapter.notifyDataSetChanged()
    }

    override fun onError(errorMessage: String) {}
}
