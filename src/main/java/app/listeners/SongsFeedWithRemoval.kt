/*
 * Supplies the latest songs to the shared song-list fragment by overriding its subscription,
 * reload and request hooks. It adds removeSong so that callers can drop one song from the loaded
 * list without a reload.
 */
package app.listeners

import com.alsavik.model.SongResponseModel
import com.alsavik.model.SongsResponseModel
import app.api.ServiceFactory
import app.song.ForegroundState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import schedulers.AppSchedulers

/**
 * Latest-songs variant of the song list, pages from getLatestSongs; entries can be removed locally
 * through removeSong.
 */
class SongsFeedWithRemoval : SongListFragment() {

    companion object {
        const val START_PAGE = 0
    }

    override fun setUpViews() {
        // Nine streams, including songVisibilityChanged, are observed on the main thread through
        // SongListObserver, with codes 0 to 8 in the order listed. These codes follow this order
        // rather than the one in FavouriteSongsFragment, where songLiked has 3 instead of 4.
        disposable = (
            CompositeDisposable(ForegroundState.signedInChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 0)),
                ForegroundState.logoutChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 1)),
                ForegroundState.songDeleted.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 2)),
                ForegroundState.songShareCount.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 3)),
                ForegroundState.songLiked.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 4)),
                ForegroundState.songListPlayback.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 5)),
                ForegroundState.commentCountChanged.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 6)),
                ForegroundState.songVisibilityChanged.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 7)),
                ForegroundState.playingSongId.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongListObserver(this, 8)))
        )
    }

    override fun reloadSongs() {
        page = START_PAGE
        songs.clear()
        songAdapter.notifyDataSetChanged()
        loadSongs()
    }

    override fun createSongsRequest(): Call<SongsResponseModel>? {
        val api = ServiceFactory.instance.create(true, false) ?: return null
        // The offset is page times pageSize, so page 1 with 20 per page requests songs 20 to 39. A
        // null service yields no request.
        return api.getLatestSongs(page * pageSize, pageSize)
    }

    fun removeSong(songResponseModel: SongResponseModel) {
        // Without an initialized adapter, the call returns without touching songs.
        if (isAdapterInitialized()) {
            for (songModel in songs) {
                // Only the first song with a matching songId is removed; the break after it keeps
                // the loop from advancing over the list it has just changed.
                if (songModel.songId == songResponseModel.songId) {
                    songs.remove(songModel)
                    songAdapter.notifyDataSetChanged()
                    break
                }
            }
        }

    }

    override fun canDeleteSongs(): Boolean {
        return false
    }
}
