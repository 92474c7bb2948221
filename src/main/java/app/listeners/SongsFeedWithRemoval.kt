package app.listeners

import com.alsavik.model.SongResponseModel
import com.alsavik.model.SongsResponseModel
import app.api.ServiceFactory
import app.song.ForegroundState
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.AppSchedulers

/**
 * Liked-songs variant of the song list, pages from getLikedSongs; entries can be removed locally
 * through removeSong.
 */
class SongsFeedWithRemoval : SongListFragment() {

    companion object {
        const val START_PAGE = 0
    }

    override fun setUpViews() {
        setDisposable(
            af.a_2(ForegroundState.signedInChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 0)),
                ForegroundState.logoutChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 1)),
                ForegroundState.songDeleted.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 2)),
                ForegroundState.songShareCount.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 3)),
                ForegroundState.songLiked.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 4)),
                ForegroundState.state.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 5)),
                ForegroundState.songIdDeleted.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 6)),
                ForegroundState.songState.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 7)),
                ForegroundState.playingSongId.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    RemovableSongListObserver(this, 8)))
        )
    }

    /**
     * Resets to the first page and empties the list before loading again.
     */
    override fun onSongsLoaded() {
        page = START_PAGE
        songs.clear()
        getSongAdapter().notifyDataSetChanged()
        loadSongs()
    }

    override fun createSongsRequest(): ah.b_2<SongsResponseModel>? {
        val b = ServiceFactory.instance.create(true, false) ?: return null
        // Offset is page times pageSize, as in the feed variant.
        return b.getLikedSongs(page * pageSize, pageSize)
    }

    fun removeSong(songResponseModel: SongResponseModel) {
        // Removal is skipped before the adapter exists.
        if (isAdapterInitialized()) {
            for (songModel in songs) {
                if (songModel.getSongId() == songResponseModel.getSongId()) {
                    // The loop breaks right after removing, so the list is never iterated after
                    // being modified; only the first matching id is removed.
                    songs.remove(songModel)
                    getSongAdapter().notifyDataSetChanged()
                    break
                }
            }
        }

    }

    override fun canDeleteSongs(): Boolean {
        return false
    }
}
