/*
 * Shows a user's header and songs, and reloads them when the sign-in state, the stored user,
 * deleted songs or uploads change. onCreate decides isOwnProfile from the extra, wires the song
 * list, refresh and menu listeners, subscribes to ForegroundState streams, then calls setSignedIn.
 * setSignedIn either shows the sign-in prompt or runs refreshProfile, which fetches the user
 * through loadUser and restarts song paging through loadSongs. The loadSongs callbacks keep page,
 * isLoading and the songs list in step with the adapter. Sign-in goes through
 * FacebookLoginActivity, and onActivityResult checks the sign-in state when it returns.
 */
package com.alsavik.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ServiceFactory
import app.listeners.ProfileMenuClickListener
import app.listeners.ProfileRefreshListener
import app.listeners.ProfileScrollListener
import app.listeners.ReloginAction
import app.listeners.SocialLinkClickListener
import app.listeners.SongActionsHandler
import app.orchestra.SongsAdapter
import app.song.AuthHelper
import app.song.AuthPreferenceKeys
import app.song.ForegroundState
import app.song.LoadedSong
import app.song.NetworkUtils
import com.alsavik.R
import com.alsavik.model.SongResponseModel
import com.alsavik.model.SongsResponseModel
import com.alsavik.model.UserDetail
import com.alsavik.model.UserDetailResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import playback.PlayerGroup
import preferences.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import schedulers.AppSchedulers

/**
 * A user's profile (extra "userId"; none means the signed-in user) and their songs, 15 a page.
 * Playing a song answers the main screen with showControlsTab.
 */
class ProfileActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code of the sign-in screen started from the sign-in button.
         */
        private const val SIGN_IN_REQUEST = 9003
    }

    /**
     * Empty for one's own profile, where the own-user endpoints are used instead of an id.
     */
    private var userId = ""
    /**
     * Fixed in onCreate. It picks the endpoints, the adapter mode, the visible buttons and the
     * uploads subscription.
     */
    var isOwnProfile = false
    /**
     * Zero-based page of songs; refreshProfile puts it back to 0.
     */
    @JvmField
    var page = 0
    /**
     * True while a songs request is outstanding. The callbacks clear it, except on 401/403, where
     * the rerun sets it again.
     */
    @JvmField
    var isLoading = false
    /**
     * Songs in load order, passed to the adapter; each change is followed by notifyDataSetChanged.
     */
    @JvmField
    val songs = ArrayList<SongResponseModel>()
    lateinit var songRecyclerViewAdapter: SongsAdapter

    private lateinit var swipeToRefresh: SwipeRefreshLayout
    private lateinit var progressView: ProgressBar
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        userId = intent.getStringExtra("userId") ?: ""
        // An explicit id equal to the signed-in user's id also counts as one's own profile.
        isOwnProfile = userId.isEmpty() || userId == AuthHelper.getCurrentUserId()
        swipeToRefresh = findViewById(R.id.swipe_to_refresh)
        progressView = findViewById(R.id.progress_view)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // isOwnProfile is passed twice, as two separate adapter arguments.
        songRecyclerViewAdapter = SongsAdapter(songs, this, isOwnProfile, isOwnProfile, SongActionsHandler(this))
        findViewById<RecyclerView>(R.id.song_recycler_view).apply {
            this.layoutManager = layoutManager
            adapter = songRecyclerViewAdapter
            addOnScrollListener(ProfileScrollListener(layoutManager, this@ProfileActivity))
        }
        swipeToRefresh.setOnRefreshListener(ProfileRefreshListener(this, 0))
        findViewById<View>(R.id.go_back).setOnClickListener { finish() }
        findViewById<View>(R.id.edit_profile).setOnClickListener(ProfileMenuClickListener(this, 0))
        findViewById<View>(R.id.logout).setOnClickListener(ProfileMenuClickListener(this, 4))
        // Edit and logout show only on one's own profile.
        findViewById<View>(R.id.own_profile_buttons).visibility = if (isOwnProfile) View.VISIBLE else View.GONE
        findViewById<View>(R.id.sign_in_button).setOnClickListener {
            startActivityForResult(Intent(this, FacebookLoginActivity::class.java), SIGN_IN_REQUEST)
        }

        disposables.addAll(
            ForegroundState.userUpdated.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(ProfileRefreshListener(this, 1)),
            ForegroundState.songDeleted.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(ProfileRefreshListener(this, 2))
        )
        // Songs uploaded or edited meanwhile show up on one's own profile.
        if (isOwnProfile) {
            disposables.add(ForegroundState.uploadedSongId.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(ProfileRefreshListener(this, 3)))
        }

        // Another user's profile loads at once; one's own loads only when signed in, otherwise the
        // sign-in layout shows.
        setSignedIn(!isOwnProfile || AuthHelper.isSignedIn())
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks the sign-in state whatever the result code, so a cancelled sign-in keeps the
        // prompt.
        if (requestCode == SIGN_IN_REQUEST) setSignedIn(AuthHelper.isSignedIn())
    }

    /**
     * Signed out, one's own profile shows only the way to sign in.
     */
    fun setSignedIn(signedIn: Boolean) {
        // Exactly one of the sign-in layout and the profile content is visible.
        findViewById<View>(R.id.sign_in_layout).visibility = if (signedIn) View.GONE else View.VISIBLE
        findViewById<View>(R.id.profile_content).visibility = if (signedIn) View.VISIBLE else View.GONE
        if (signedIn) {
            refreshProfile()
        } else {
            // When signed out, the song list is emptied; the hidden header keeps whatever it
            // showed before.
            songs.clear()
            songRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    fun refreshProfile() {
        // The user request runs alongside the songs request, and their answers may arrive in
        // either order.
        loadUser()
        // page and songs are reset before loadSongs, so the first page starts at offset 0 instead
        // of being added to old rows.
        page = 0
        songs.clear()
        songRecyclerViewAdapter.notifyDataSetChanged()
        loadSongs()
    }

    /**
     * Fills the header; a retry after signing in again fetches only the user, not the songs.
     */
    private fun loadUser() {
        val api = ServiceFactory.instance.create(true, false)
        (if (isOwnProfile) api.getUser() else api.getUserById(userId)).enqueue(object : Callback<UserDetailResponse> {
            override fun onResponse(call: Call<UserDetailResponse>, response: Response<UserDetailResponse>) {
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        // Only one's own profile is written to USER_KEY; another user's data is
                        // shown but not stored.
                        if (isOwnProfile) PreferenceManager.put(AuthPreferenceKeys.USER_KEY, it)
                        updateUserDetail(it)
                    }
                } else if (response.code() == 401 || response.code() == 403) {
                    AuthHelper.ensureAuthenticated(this@ProfileActivity, ReloginAction { loadUser() })
                }
            }

            override fun onFailure(call: Call<UserDetailResponse>, t: Throwable) {
                NetworkUtils.isNetworkAvailable()
            }
        })
    }

    /**
     * Appends page `page` of the songs: all of one's own, or the other user's public ones.
     */
    fun loadSongs() {
        isLoading = true
        swipeToRefresh.isRefreshing = true
        val api = ServiceFactory.instance.create(true, false)
        (if (isOwnProfile) api.getMySongs(page * 15, 15) else api.getUserSongs(userId, page * 15, 15))
            .enqueue(object : Callback<SongsResponseModel> {
                override fun onResponse(call: Call<SongsResponseModel>, response: Response<SongsResponseModel>) {
                    if (response.isSuccessful) {
                        // A null body or null data adds nothing but still ends the loading state.
                        response.body()?.data?.let { songs.addAll(it) }
                        isLoading = false
                        swipeToRefresh.isRefreshing = false
                        songRecyclerViewAdapter.notifyDataSetChanged()
                    } else if (response.code() == 401 || response.code() == 403) {
                        // Reruns loadSongs with page unchanged, so the same offset is asked again.
                        AuthHelper.ensureAuthenticated(this@ProfileActivity, ReloginAction { loadSongs() })
                    } else {
                        isLoading = false
                        swipeToRefresh.isRefreshing = false
                        // Steps page back by one, never below 0, so the number of the failed page
                        // is not kept.
                        if (page > 0) page--
                    }
                }

                override fun onFailure(call: Call<SongsResponseModel>, t: Throwable) {
                    isLoading = false
                    swipeToRefresh.isRefreshing = false
                    if (page > 0) page--
                    NetworkUtils.isNetworkAvailable()
                }
            })
    }

    fun updateUserDetail(userDetail: UserDetail) {
        findViewById<TextView>(R.id.name).text = userDetail.fullName
        Glide.with(this).load(userDetail.profileImage).apply(RequestOptions().circleCrop())
            .into(findViewById<ImageView>(R.id.profile_image))
        findViewById<TextView>(R.id.biography).text = userDetail.biography
        // Missing counts show as 0; the words are fixed English text rather than string resources.
        findViewById<TextView>(R.id.subscribers_count).text = "${userDetail.subscribersCount ?: 0} subscribers"
        findViewById<TextView>(R.id.subscribed_count).text = "${userDetail.subscribedCount ?: 0} subscribed"
        // A link is offered only when the user gave one.
        val links = listOf(userDetail.facebookLink, userDetail.youtubeLink, userDetail.twitterLink)
        // The two lists must stay in the same order: index 0 Facebook, 1 YouTube, 2 Twitter. That
        // index is passed to SocialLinkClickListener as kind.
        listOf(R.id.facebook_link, R.id.youtube_link, R.id.twitter_link).forEachIndexed { kind, id ->
            val view = findViewById<View>(id)
            view.visibility = if (links[kind].isNullOrEmpty()) View.GONE else View.VISIBLE
            // The listener is set on hidden views too, but a view that is gone cannot be tapped.
            view.setOnClickListener(SocialLinkClickListener(userDetail, this, kind))
        }
    }

    /**
     * Links may be saved without a scheme.
     */
    fun openUrl(url: String) {
        val link = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun showProgress(show: Boolean) {
        // Controls only the separate progress bar, not the refresh spinner.
        progressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun closeWithResult(showControlsTab: Boolean) {
        // 9002 is a custom result code, not RESULT_OK; the showControlsTab flag travels in the
        // extra.
        setResult(9002, Intent().putExtra("showControlsTab", showControlsTab))
        finish()
    }

    /**
     * Opens one of one's songs in the composer to edit it.
     */
    fun openComposer(song: SongResponseModel) {
        // Playback is paused before the song is loaded for editing.
        if (PlayerGroup.isAnyPlaying()) PlayerGroup.pauseAll()
        LoadedSong.load(this, song, false)
        // Passing songId makes the composer edit that server song instead of creating a new one.
        startActivity(Intent(this, ComposerActivity::class.java).putExtra("songId", song.songId))
    }
}
