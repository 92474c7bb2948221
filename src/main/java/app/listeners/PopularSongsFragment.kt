/*
 * Shows popular songs, paged through the popular-songs request. setUpViews wires nine
 * ForegroundState streams to SongUpdateConsumer instances, each tagged with its own index from 0
 * to 8, and keeps them in one CompositeDisposable. reloadSongs restarts paging at the first page.
 * createSongsRequest builds each page's call from page and pageSize. updateShareCount patches one
 * song's share count in place.
 */
package app.listeners

import app.api.ServiceFactory
import app.song.ForegroundState
import com.alsavik.model.SongsResponseModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import schedulers.AppSchedulers

class PopularSongsFragment : SongListFragment() {
    companion object {
        /**
         * First page index, restored by reloadSongs.
         */
        const val DEFAULT_PAGE = 0
    }

    override fun setUpViews() {
        // Each stream is subscribed on the background scheduler and delivered on the main thread,
        // so every SongUpdateConsumer runs on the main thread.
        val disposable = ForegroundState.signedInChannel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 0))

        val disposable2 = ForegroundState.logoutChannel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 1))

        val disposable3 = ForegroundState.songDeleted
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 2))

        val disposable4 = ForegroundState.songLiked
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 3))

        val disposable5 = ForegroundState.songShareCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 4))

        val disposable6 = ForegroundState.songListPlayback
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 5))

        val disposable7 = ForegroundState.songShareCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 6))

        val disposable8 = ForegroundState.commentCountChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 7))

        val disposable9 = ForegroundState.playingSongId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(SongUpdateConsumer(this, 8))

        // Held in disposable so all nine subscriptions can be ended together.
        this.disposable = (
            CompositeDisposable(
                disposable,
                disposable2,
                disposable3,
                disposable4,
                disposable5,
                disposable6,
                disposable7,
                disposable8,
                disposable9
            )
        )
    }

    override fun reloadSongs() {
        page = DEFAULT_PAGE
        // Cleared and notified before loading so old rows do not stay in the list beside the first
        // page.
        songs.clear()
        songAdapter?.notifyDataSetChanged()

        loadSongs()
    }

    override fun canDeleteSongs(): Boolean = false

    fun updateShareCount(shareCount: Int, songId: String) {
        // Does nothing before the adapter is set up. Only the first song with a matching id is
        // changed; an unknown id changes nothing.
        if (isAdapterInitialized()) {
            val song = songs.firstOrNull { model -> model.songId == songId }
            song?.let {
                song.shareCount = shareCount
                songAdapter?.notifyDataSetChanged()
            }

        }
    }

    override fun createSongsRequest(): Call<SongsResponseModel>? {
        val songApi = ServiceFactory.instance.create(true, false)
        // The first argument is page * pageSize, so page 2 with pageSize 20 passes 40 and 20. A
        // null service yields a null call.
        return songApi?.getPopularSongs(page * pageSize, pageSize)
    }
}
