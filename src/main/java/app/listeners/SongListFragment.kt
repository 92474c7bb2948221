/*
 * Shows a paged list of songs in a RecyclerView, and leaves it to subclasses to supply the
 * request, extra views, delete rights and reloading. onViewCreated wires the button and
 * swipe-to-refresh, builds the adapter and the scroll listener over the shared songs list, and
 * loads the first page. SongListScrollListener raises page and calls loadSongs near the end of the
 * list. Each response appends to songs, and each failure gives the page back. A rejected session
 * re-authenticates and then repeats the same request, while row callbacks handle menu, play, like,
 * publish, share and edit actions.
 */
package app.listeners

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ServiceFactory
import app.callbacks.SongClickListener
import app.orchestra.SongsAdapter
import app.refresh.SongListRefreshListener
import app.song.NetworkUtils
import app.song.ForegroundState
import app.song.LoadedSong
import app.song.SongPublishCallback
import app.song.SignInCompleteListener
import app.song.SongLikeCallback
import app.song.SongShareLinks
import app.tasks2.CommentMenuListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.alsavik.R
import com.alsavik.model.SongResponseModel
import com.alsavik.model.SongsResponseModel
import com.alsavik.ui.ComposerActivity
import com.alsavik.ui.TabActivity
import com.alsavik.ui.model.AvailableView
import io.reactivex.disposables.Disposable
import playback.PlayerGroup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class SongListFragment: VolumeFragment() {


    /**
     * Built in setUpRecyclerView. markSongClicked checks that it exists, but updateCommentCount
     * and clearClickedSongs read it directly, so setUpRecyclerView must have run first.
     */
    lateinit var songAdapter: SongsAdapter
    /**
     * Index of the last page asked for. The scroll listener raises it before loadSongs, and
     * failure paths lower it again.
     */
    @JvmField
    var page  = INITIAL_PAGE_INDEX
    /**
     * True while a request is in flight, or while a rejected one waits for re-authentication. The
     * scroll listener starts no new load while it is set.
     */
    internal var loading = false
    lateinit var fragmentView: View
    abstract fun createSongsRequest(): Call<SongsResponseModel>?
    abstract fun setUpViews()
    abstract fun canDeleteSongs(): Boolean
    abstract fun reloadSongs()
    /**
     * Read in onPause and onResume, so it must be assigned before the first onResume. Reading this
     * lateinit field earlier throws.
     */
    lateinit var disposable: Disposable
    lateinit var swipeToRefresh: SwipeRefreshLayout

    @JvmField
    val songs = arrayListOf<SongResponseModel>()
    lateinit var fab : FloatingActionButton
    protected val pageSize = 15
    /**
     * The scroll listener loads the next page once at most this many songs remain past the last
     * visible row.
     */
    internal val loadThreshold = 6

    fun isFirstPage() = page == INITIAL_PAGE_INDEX

    /**
     * Sends the subclass's request for the current page. On success it appends the songs and
     * refreshes the adapter; on a 401 or 403 it re-authenticates and calls itself again; on any
     * other failure it clears loading and steps page back.
     */
    fun loadSongs() {
        loading = true
        // Only later pages turn the swipe spinner on here. The first page never does.
        if(!this.isFirstPage()) swipeToRefresh.isRefreshing = true
        // If the subclass returns null, nothing is sent and loading stays true.
        createSongsRequest()?.enqueue(object: Callback<SongsResponseModel>{
            override fun onResponse(
                call: Call<SongsResponseModel?>,
                response: Response<SongsResponseModel?>
            ) {
                if(PredicateHelper.evaluate(call, "call", response, "response")) {

                    // Each song's mark is reset, and only the song that is both loaded and playing
                    // gets marked. For example, if LoadedSong.songId is "a" and a player is
                    // running, only row "a" shows as clicked.
                    response.body()?.data!!.forEach {
                        it.itemClicked = false
                        if (PlayerGroup.isAnyPlaying() && LoadedSong.songId == it.songId) it.itemClicked = true
                        songs.add(it)
                    }
                    // A 401/403 leaves loading true until the retry succeeds; any other failure
                    // clears it.
                    loading = false
                    if(!isFirstPage()) swipeToRefresh.isRefreshing = false
                    songAdapter.notifyDataSetChanged()
                }
                else {

                    // Rejected session: refresh the token or sign in again, then retry the request
                    if(response.raw().code == 401 || response.raw().code == 403){

                        // The retry calls loadSongs with page unchanged, so the same page is
                        // requested again.
                        val reloginAction = object : ReloginAction {
                            override fun relogin() {
                                loadSongs()
                            }
                        }
                        val context = this@SongListFragment.baseContext
                        val listener = SignInCompleteListener(context, reloginAction)
                        val user = FirebaseAuth.getInstance().currentUser
                        // With no signed-in user, an anonymous sign-in is started. Otherwise the
                        // ID token is fetched, and getIdToken(false) only refreshes it when it has
                        // expired.
                        if(user == null){

                            FirebaseAuth.getInstance()
                                .signInAnonymously().addOnCompleteListener(listener)
                        }
                        else {
                            user.getIdToken(false)
                                .addOnCompleteListener(SignInResultCallback(reloginAction))
                        }

                    } else {
                        loading = false
                        if(!isFirstPage()) swipeToRefresh.isRefreshing = false
                        // Returns to the page before the failed one. Page 0 stays at 0, so for
                        // example a failed page 2 leaves page at 1.
                        if(!isFirstPage()) page--
                    }
                }
            }

            override fun onFailure(call: Call<SongsResponseModel>, t: Throwable) {

                loading = false
                // The loading flag and the page are given back so a later scroll can retry the
                // same page.
                if(!isFirstPage()) swipeToRefresh.isRefreshing = false
                if(!isFirstPage()) page--
                NetworkUtils.isNetworkAvailable()
            }

        })
    }

    fun setUpRecyclerView(clear: Boolean) {

        // Returns before onCreateView has inflated the layout. Each call builds a fresh adapter
        // over the same songs list.
        if (!::fragmentView.isInitialized) return
        songAdapter =
            SongsAdapter(
                songs,
                this.baseContext, clear || canDeleteSongs(), canDeleteSongs(), object : SongClickListener {
                    override fun onMoreClick(songResponseModel: SongResponseModel, view: View) {

                        val popupMenu = PopupMenu(baseContext, view)
                        popupMenu.menuInflater.inflate(R.menu.song_popup_menu, popupMenu.menu)
                        // The delete entry is only offered when the subclass allows deletion.
                        if (!canDeleteSongs()) popupMenu.menu.findItem(R.id.delete).isVisible = false
                        popupMenu.setOnMenuItemClickListener(CommentMenuListener(this@SongListFragment, songResponseModel))
                        popupMenu.show()
                    }

                    override fun onPlayClick(
                        songResponseModel: SongResponseModel,
                        holder: SongsAdapter.SongViewHolder
                    ) {
                        // Play works as a toggle. If anything is playing, everything pauses and
                        // false is published. Otherwise true is published, the song is loaded, and
                        // the pager switches to the control tab.
                        if (PlayerGroup.isAnyPlaying()) {
                            PlayerGroup.pauseAll()
                            ForegroundState.songListPlayback.onNext(false)
                        } else {
                            // Clears the lists' playing marks before the loaded song marks its row.
                            ForegroundState.songListPlayback.onNext(true)
                            LoadedSong.load(baseContext, songResponseModel, true)
                            (baseContext as TabActivity).getViewPager().currentItem = AvailableView.CONTROL.position

                        }
                    }

                    override fun onLikeClick(songResponseModel: SongResponseModel) {

                        val context = this@SongListFragment.baseContext
                        val api =
                            ServiceFactory.instance.create(true, false)
                        // The flag holds the requested state from here on, as SongLikeCallback
                        // reads it.
                        songResponseModel.isLiked = !songResponseModel.isLiked
                        val callback = SongLikeCallback(songResponseModel, context)
                        val call =
                            if (songResponseModel.isLiked) api?.likeSong(songResponseModel.songId!!) else api?.unlikeSong(
                                songResponseModel.songId!!
                            )
                        call?.enqueue(callback)
                    }

                    override fun onPublicChange(
                        songResponseModel: SongResponseModel,
                        isChecked: Boolean
                    ) {
                        val context = this@SongListFragment.baseContext
                        val api =
                            ServiceFactory.instance.create(true, false)
                        // The callback receives the state the switch asked for, and that state
                        // also picks between the public and private calls.
                        val callback = SongPublishCallback(context, songResponseModel, isChecked)
                        val call =
                            if (isChecked) api?.makeSongPublic(songResponseModel.songId!!) else api?.makeSongPrivate(
                                songResponseModel.songId!!
                            )
                        call?.enqueue(callback)
                    }

                    override fun onShareClick(songResponseModel: SongResponseModel) {
                        SongShareLinks.shareSong(baseContext, songResponseModel.songId)
                    }

                    override fun onEditClick(songResponseModel: SongResponseModel) {
                        openComposer(songResponseModel, true)
                    }
                })

        val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        fragmentView.findViewById<RecyclerView>(R.id.song_recycler_view).apply {

            this.layoutManager = layoutManager
            adapter = songAdapter
            addOnScrollListener(SongListScrollListener(layoutManager, this@SongListFragment))
        }
    }

    fun isAdapterInitialized(): Boolean {
        return this::songAdapter.isInitialized
    }

    /**
     * Pauses any playback first, then either asks for storage permission or opens
     * ComposerActivity. When permission is requested, this call does not open the composer.
     */
    fun openComposer(songResponseModel: SongResponseModel, update: Boolean) {
        if (PlayerGroup.isAnyPlaying()) PlayerGroup.pauseAll()
        // The storage permission is asked for only where the manifest declares it (API 23 to 28);
        // below and above, the composer opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && baseContext.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED) {

            val activity = baseContext as Activity
            // Request code 103 identifies this request in the activity's permission result.
            try { ActivityCompat.requestPermissions(activity, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE), 103)
            } catch (e: Exception) { e.printStackTrace() }
        } else {

            LoadedSong.load(baseContext, songResponseModel, false)
            val intent = Intent(baseContext, ComposerActivity::class.java)
            // Only edits carry songId. A call with update false opens the composer without it.
            if(update) intent.putExtra("songId", songResponseModel.songId)
            baseContext.startActivity(intent)
        }
    }

    /**
     * Changes the count of the first song whose id matches case-sensitively, clamps it at zero,
     * and stops. For example, decrementing a count of 0 gives -1, which is stored as 0.
     */
    fun updateCommentCount(songId: String, increment: Boolean) {
        songs.forEach {

            if(it.songId.equals(songId, false)){

                var commentCount = it.commentCount
                commentCount = if (increment) commentCount + 1 else commentCount - 1
                it.commentCount = commentCount
                if(it.commentCount < 0) it.commentCount = 0
                songAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Marks one song without clearing the marks on the others. It does nothing before the adapter
     * exists.
     */
    fun markSongClicked(songId: String) {

        if(isAdapterInitialized()) {
            songs.forEach {
                if (it.songId == songId) {
                    it.itemClicked = true
                    songAdapter.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.songs_fragment, container, false)
        return fragmentView
    }

    fun clearClickedSongs() {

        // With an empty list the range 0..-1 is empty, and only the notify runs.
        for (i in 0..songs.size - 1) songs[i].itemClicked = false
        songAdapter.notifyDataSetChanged()
    }

    /**
     * Stops the subscriptions while the fragment is not visible. onResume makes them again.
     */
    override fun onPause() {
        if(!disposable.isDisposed) disposable.dispose()
        super.onPause()
    }

    override fun onResume() {
        fab.isEnabled = true
        // The subscriptions disposed in onPause are made again.
        if (disposable.isDisposed) setUpViews()
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The button and the refresh layout are found before loadSongs, which touches
        // swipeToRefresh on later pages. The adapter is built first because the response calls
        // notifyDataSetChanged on it.
        fab = fragmentView.findViewById(R.id.fab)
        swipeToRefresh = fragmentView.findViewById(R.id.swipeToRefresh)
        fab.setOnClickListener(ClickHandler(this))
        setUpRecyclerView(false)
        setUpViews()
        swipeToRefresh.setOnRefreshListener(SongListRefreshListener(this))
        loadSongs()
    }

    companion object {

        /**
         * Page index of the first request. isFirstPage compares against it to leave the spinner
         * and page alone.
         */
        internal const val INITIAL_PAGE_INDEX = 0
    }
}
