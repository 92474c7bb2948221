package app.callbacks

import android.view.View
import app.orchestra.SongsAdapter
import com.alsavik.model.SongResponseModel

/**
 * What a song list does when a row's buttons are clicked.
 */
interface SongClickListener {
    fun onMoreClick(songResponseModel: SongResponseModel, view: View)
    /**
     * Unlike the other callbacks, this one also receives the row's SongsAdapter.SongViewHolder.
     */
    fun onPlayClick(songResponseModel: SongResponseModel, holder: SongsAdapter.SongViewHolder)
    fun onLikeClick(songResponseModel: SongResponseModel)
    fun onPublicChange(songResponseModel: SongResponseModel, isChecked: Boolean)
    fun onShareClick(songResponseModel: SongResponseModel)
    fun onEditClick(songResponseModel: SongResponseModel)
}
