/*
 * Shows the comments for one shared song, whose id comes from the launching intent, and lets the
 * user post new ones. Comments load 15 at a time into a list that the adapter reads directly. Both
 * requests go through ServiceFactory. On a 401 or 403 they renew the Firebase session: a token
 * fetch when a user is signed in, an anonymous sign-in when not. The sign-in listener is then
 * given SharedSongRefreshCallback or SharedSongCommentRetryCallback, whose relogin repeats
 * loadComments or postComment. The page and loading fields hold the paging state for loadComments.
 * The commentDeleted subscription lasts until onDestroy.
 */
package com.alsavik.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceFactory
import app.listeners.CommentActionCallback
import app.listeners.CommentsRefreshCallback
import app.listeners.InfiniteScrollListener
import app.listeners.PredicateHelper
import app.listeners.SharedSongClickListener
import app.listeners.SharedSongLoadCallback
import app.listeners.SignInResultCallback
import app.orchestra.CommentAdapter
import app.song.NetworkUtils
import app.song.ForegroundState
import app.song.SignInCompleteListener
import app.song.SongFetchCallback
import databinding.SharedSongBinding
import com.google.firebase.auth.FirebaseAuth
import com.alsavik.R
import com.alsavik.model.AddCommentResponse
import com.alsavik.model.Comment
import com.alsavik.model.CommentRequestBody
import com.alsavik.model.Comments
import com.alsavik.model.SongId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import schedulers.AppSchedulers
import analytics.Analytics
import analytics.AnalyticsEvent

class SharedSongActivity : AppCompatActivity() {

    /**
     * Empty when the intent carries no songId extra; then neither the comments nor the song are
     * requested.
     */
    lateinit var songId: String
    @JvmField
    var page = 0
    /**
     * True while a comment request is in flight. A 401 or 403 response leaves it set, for the
     * retried loadComments to clear.
     */
    var loading = false
    @JvmField
    var comments = ArrayList<Comment>()
    lateinit var binding: SharedSongBinding

    lateinit var commentRecyclerViewAdapter: CommentAdapter

    /**
     * Holds the commentDeleted subscription so that onDestroy can dispose it.
     */
    var disposable : Disposable? = null

    companion object {
        const val ZERO_FLAG = 0
    }

    override fun onBackPressed() {
        // Back always closes with showControlsTab false before the press is tracked.
        closeWithResult(false)
        BackPressTracker.track()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SharedSongBinding.inflate(layoutInflater)
        setContentView(binding.root)  // Use binding.root as the view
        songId = intent.extras?.getString("songId") ?: ""

        val recyclerViewLayoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        binding.commentRecyclerView.layoutManager = recyclerViewLayoutManager
        commentRecyclerViewAdapter = CommentAdapter(comments, this, CommentActionCallback(this))
        binding.commentRecyclerView.adapter = commentRecyclerViewAdapter
        val scrollListener = InfiniteScrollListener(recyclerViewLayoutManager, this)
        binding.commentRecyclerView.addOnScrollListener(scrollListener)

        binding.sendButton.setOnClickListener(SharedSongClickListener(this, 2))
        binding.swipeToRefresh.setOnRefreshListener(CommentsRefreshCallback(this, 1))
        binding.goBack.setOnClickListener(SharedSongClickListener(this, 3))

        // observeOn makes CommentsRefreshCallback (code 0) run on the main thread. The
        // subscription is kept in disposable so onDestroy can release it.
        disposable = CompositeDisposable(
            ForegroundState.commentDeleted
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background)
                .subscribe(CommentsRefreshCallback(this, 0))
        )

        // The comment load and the song fetch start together and finish independently of each
        // other.
        if (songId.isNotEmpty()) {
            loadComments()
            val songDownloadListener = SharedSongLoadCallback(this)
            ServiceFactory.instance.create(true, false)?.getSong(songId)
                ?.enqueue(SongFetchCallback(songDownloadListener, this, songId))
        }
    }

    /**
     * Appends the requested page to comments and never clears the list.
     */
    fun loadComments() {
        loading = true
        binding.swipeToRefresh.isRefreshing = true
        // The offset is page * 15 with a limit of 15. For example, page 2 asks for comments 30 to
        // 44.
        ServiceFactory.instance.create(true, false)?.getComments(songId, page * 15, 15)?.enqueue(
            object : Callback<Comments?> {
                override fun onResponse(call: Call<Comments?>, response: Response<Comments?>) {
                    if (PredicateHelper.evaluate(call, "call", response, "response")) {
                        // Comments are added in the order the server returns them, after any
                        // already shown.
                        for (comment in response.body()?.data!!) {
                            comments.add(comment)
                        }
                        loading = false
                        binding.swipeToRefresh.isRefreshing = false
                        commentRecyclerViewAdapter.notifyDataSetChanged()
                    } else {
                        val statusCode = response.code()
                        // Only 401 and 403 trigger re-authentication; other error codes end the
                        // load, as a network failure does.
                        if (statusCode == 401 || statusCode == 403) {
                            // Renew the session, then load the comments again
                            val activity = this@SharedSongActivity
                            // The retry calls loadComments with page unchanged, so the same page
                            // is requested again.
                            val reloginAction = SharedSongRefreshCallback(activity)
                            val currentUser = FirebaseAuth.getInstance().currentUser
                            if (currentUser != null) {
                                // getIdToken(false) does not force a token refresh.
                                // SignInResultCallback receives the retry action.
                                currentUser.getIdToken(false)
                                    .addOnCompleteListener(SignInResultCallback(reloginAction))
                            } else {
                                // With no user, an anonymous sign-in is started and its listener
                                // is given the retry action.
                                val signInTask = FirebaseAuth.getInstance().signInAnonymously()
                                signInTask.addOnCompleteListener(SignInCompleteListener(activity, reloginAction))
                            }
                        } else {
                            loading = false
                            binding.swipeToRefresh.isRefreshing = false
                            // Same rollback as a network failure: page 3 drops to 2, and page 0
                            // stays 0.
                            if (page > 0) page--
                        }
                    }
                }

                // On a network failure the loading flag and the page are given back so scrolling
                // can try the same page again.
                override fun onFailure(call: Call<Comments?>, t: Throwable) {
                    loading = false
                    binding.swipeToRefresh.isRefreshing = false
                    if (page > 0) page--
                }
            }
        )
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so no deletion event reaches the callback once the
        // activity is being torn down.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    fun showProgress(show: Boolean) {
        binding.swipeToRefresh.isRefreshing = show
    }

    /**
     * Sets result code 9002 with a boolean showControlsTab extra for the caller, then finishes.
     */
    fun closeWithResult(showControlsTab: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("showControlsTab", showControlsTab)
        setResult(9002, resultIntent)
        finish()
    }

    fun postComment(commentRequestBody: CommentRequestBody) {
        // The input is cleared and the button shows the sending label as soon as the request
        // starts. Every response path below restores the send label, except the 401/403 branch,
        // which leaves it for the retried postComment.
        binding.sendButton.text = getString(R.string.sending)
        binding.edtComment.text.clear()
        ServiceFactory.instance.create(true, false)?.addComment(songId, commentRequestBody)?.enqueue(
            object : Callback<AddCommentResponse?> {
                override fun onResponse(
                    call: Call<AddCommentResponse?>,
                    response: Response<AddCommentResponse?>
                ) {
                    if (PredicateHelper.evaluate(call, "call", response, "response")) {
                        // A successful response without a comment adds nothing but still restores
                        // the button.
                        if (response.body()?.comment != null) {
                            comments.add(response.body()?.comment!!)
                            commentRecyclerViewAdapter.notifyDataSetChanged()
                            // Scrolls to the new last row; for example, with 16 comments that is
                            // position 15.
                            binding.commentRecyclerView.scrollToPosition(
                                comments.size - 1
                            )
                            ForegroundState.commentCountChanged.onNext(SongId(songId, true))
                            Analytics.log(AnalyticsEvent("COMMENT_ADDED"))
                        }
                        binding.sendButton.text = getString(R.string.send)
                    } else {
                        val statusCode = response.code()
                        if (statusCode == 401 || statusCode == 403) {
                            // Renew the session, then send the comment again
                            val activity = this@SharedSongActivity
                            // The retry posts the same request body again once relogin is called.
                            val reloginAction = SharedSongCommentRetryCallback(activity, commentRequestBody)
                            val currentUser = FirebaseAuth.getInstance().currentUser
                            if (currentUser != null) {
                                currentUser.getIdToken(false)
                                    .addOnCompleteListener(SignInResultCallback(reloginAction))
                            } else {
                                val signInTask = FirebaseAuth.getInstance().signInAnonymously()
                                signInTask.addOnCompleteListener(SignInCompleteListener(activity, reloginAction))
                            }
                        } else {
                            binding.sendButton.text = getString(R.string.send)
                        }
                    }
                }

                override fun onFailure(call: Call<AddCommentResponse?>, t: Throwable) {
                    binding.sendButton.text = getString(R.string.send)
                    NetworkUtils.isNetworkAvailable()
                }
            }
        )
    }
}
