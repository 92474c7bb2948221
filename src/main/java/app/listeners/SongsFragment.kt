/*
 * Lists the current user's own songs in a SongListFragment and allows deletion. setUpViews
 * subscribes to eight ForegroundState streams, each delivered on the main thread to a
 * SongUpdateCallback. All eight subscriptions are kept in one CompositeDisposable stored in
 * disposable. Pages come from createSongsRequest, which asks for pageSize songs starting at page
 * times pageSize, and reloadSongs restarts this from the first page.
 */
package app.listeners

import app.api.ServiceFactory
import app.song.ForegroundState
import schedulers.AppSchedulers
import com.alsavik.model.SongsResponseModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call

 class SongsFragment : SongListFragment() {

    override fun setUpViews() {

        // The number given to each SongUpdateCallback pairs it with its stream: logout 0, deletion
        // 1, like 2, share count 3, upload 4, list playback 5, comment count 6 and playing id 7.
        disposable = (
            CompositeDisposable(
                ForegroundState.logoutChannel.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        0
                    )
                ),
                ForegroundState.songDeleted.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        1
                    )
                ),
                ForegroundState.songLiked.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        2
                    )
                ),
                ForegroundState.songShareCount.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        3
                    )
                ),
                ForegroundState.uploadedSongId.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        4
                    )
                ),
                ForegroundState.songListPlayback.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        5
                    )
                ),
                ForegroundState.commentCountChanged.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        6
                    )
                ),
                ForegroundState.playingSongId.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppSchedulers.background).subscribe(
                    SongUpdateCallback(
                        this,
                        7
                    )
                )
            )
        )
    }

    /**
     * The list is emptied and the adapter notified before loading, so old rows disappear at once
     * instead of staying until the first page arrives.
     */
    override fun reloadSongs() {
        page = initialOffset
        songs.clear()
        songAdapter.notifyDataSetChanged()
        loadSongs()
    }

    override fun createSongsRequest(): Call<SongsResponseModel>? {
        // When the factory gives no service, no request is made and null is returned.
        val api = ServiceFactory.instance.create(true, false) ?: return null
        // Paging is offset based: page 2 with a pageSize of 20 asks for 20 songs starting at
        // offset 40.
        return api.getMySongs(page * pageSize, pageSize)
    }

    override fun canDeleteSongs(): Boolean {
        return true
    }

    companion object {
        /**
         * This is the page index that reloadSongs starts from, so the first request uses offset 0.
         */
        const val initialOffset = 0
    }
}
