/*
 * Supplies favourite songs to the shared song-list fragment by overriding three of its hooks:
 * subscribing to app-wide ForegroundState streams, restarting paging from the first page, and
 * building the paged favourites request. The songs list, adapter, page counter, pageSize and
 * loadSongs are inherited from SongListFragment; this class only feeds them.
 */
package app.listeners

import com.alsavik.model.SongsResponseModel
import app.api.ServiceFactory
import app.song.ForegroundState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import schedulers.AppSchedulers

/**
 * Favourites variant of the song list: pages come from getFavouriteSongs and songs can never be deleted.
 */
class FavouriteSongsFragment : SongListFragment() {
    companion object {
        const val START_PAGE = 0
    }

    override fun setUpViews() {
        // Eight streams are observed on the main thread, each through its own
        // FavouriteSongsConsumer tagged with a code from 0 to 7 in the order listed. All are held
        // in one CompositeDisposable, so disposing it ends every subscription.
        disposable = CompositeDisposable(
            ForegroundState.signedInChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 0)),
            ForegroundState.logoutChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 1)),
            ForegroundState.songDeleted.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 2)),
            ForegroundState.songLiked.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 3)),
            ForegroundState.songListPlayback.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 4)),
            ForegroundState.songShareCount.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 5)),
            ForegroundState.commentCountChanged.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 6)),
            ForegroundState.playingSongId.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                FavouriteSongsConsumer(this, 7)))
    }

    override fun reloadSongs() {
        page = START_PAGE
        songs.clear()
        // The adapter is told about the cleared list before loading starts, so the old rows
        // disappear whatever the request then does.
        songAdapter.notifyDataSetChanged()
        loadSongs()
    }

    override fun createSongsRequest(): Call<SongsResponseModel>? {
        val api = ServiceFactory.instance.create(true, false) ?: return null
        // The offset is page times pageSize, so page 2 with a pageSize of 20 asks for items from
        // 40 onward, at most 20 of them. With no service, the request is null.
        return api.getFavouriteSongs(page * pageSize, pageSize)
    }

    override fun canDeleteSongs(): Boolean {
        return false
    }
}
