/*
 * Shows a song's comments in a reversed vertical list, pages them in from the server and posts new
 * ones. onCreate wires the views and the listener objects, subscribes to ForegroundState streams,
 * then starts the first load. loadComments and postComment each enqueue a Retrofit call whose
 * callback updates the comments list, the adapter and the paging fields. page and isLoading carry
 * the paging state from one call to the next. A 401 or 403 answer hands the same call to
 * AuthHelper.ensureAuthenticated as a ReloginAction.
 */
package com.alsavik.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics.AnalyticsEvent
import app.api.ServiceFactory
import app.listeners.CommentClickListener
import app.listeners.CommentListListener
import app.listeners.CommentMenuListener
import app.listeners.CommentScrollListener
import app.listeners.ReloginAction
import app.orchestra.CommentAdapter
import app.song.AuthHelper
import app.song.ForegroundState
import app.song.NetworkUtils
import com.alsavik.R
import com.alsavik.model.AddCommentResponse
import com.alsavik.model.Comment
import com.alsavik.model.CommentRequestBody
import com.alsavik.model.Comments
import com.alsavik.model.SongId
import databinding.ActivityCommentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import schedulers.AppSchedulers

/**
 * The comments of one song (extra "songId"), 15 a page: the list grows upward from the input bar,
 * so scrolling up or pulling at the top brings the next page.
 */
class CommentActivity : AppCompatActivity() {

    /**
     * Bound first in onCreate; every callback reaches the views through it.
     */
    lateinit var binding: ActivityCommentBinding
    /**
     * Empty when the intent carries no "songId" extra.
     */
    lateinit var songId: String
    @JvmField
    var page = 0
    /**
     * Set at the start of loadComments and cleared in its callbacks. It stays set through a
     * 401/403 answer, since the rerun of loadComments sets it again.
     */
    @JvmField
    var isLoading = false
    /**
     * Every loaded and posted comment, in arrival order. It is passed to the adapter at creation,
     * and each change here is followed by notifyDataSetChanged.
     */
    @JvmField
    val comments = ArrayList<Comment>()
    lateinit var commentRecyclerViewAdapter: CommentAdapter

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        songId = intent.getStringExtra("songId") ?: ""

        // reverseLayout true puts index 0 at the bottom, next to the input bar, and later indexes
        // above it.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.commentRecyclerView.layoutManager = layoutManager
        commentRecyclerViewAdapter = CommentAdapter(comments, this, CommentMenuListener(this))
        binding.commentRecyclerView.adapter = commentRecyclerViewAdapter
        binding.commentRecyclerView.addOnScrollListener(CommentScrollListener(layoutManager, this))
        binding.swipeToRefresh.setOnRefreshListener(CommentListListener(this, 0))
        binding.sendButton.setOnClickListener(CommentClickListener(this, 0))
        binding.goBack.setOnClickListener(CommentClickListener(this, 1))

        // Deleted comments leave the list, reply counts follow the replies screen, and a like
        // given there is mirrored here.
        disposables.addAll(
            ForegroundState.commentDeleted.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(CommentListListener(this, 1)),
            ForegroundState.replyCountChanged.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(CommentListListener(this, 2)),
            ForegroundState.likeEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(CommentListListener(this, 0))
        )

        // Without a song id no request is made and the list stays empty.
        if (songId.isNotEmpty()) loadComments()
    }

    override fun onDestroy() {
        // Disposing before super stops the ForegroundState subscriptions, so they no longer call
        // into this destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Appends page `page`; a 401/403 renews the session and asks again.
     */
    fun loadComments() {
        // Set before the call is enqueued and cleared only in the callbacks, so it spans the whole
        // request.
        isLoading = true
        binding.swipeToRefresh.isRefreshing = true
        // Offset page * 15 and limit 15: page 0 asks for items 0 to 14, page 2 for items 30 to 44.
        ServiceFactory.instance.create(true, false).getComments(songId, page * 15, 15).enqueue(
            object : Callback<Comments> {
                override fun onResponse(call: Call<Comments>, response: Response<Comments>) {
                    if (response.isSuccessful) {
                        // A null body or null data adds nothing but still ends the loading state
                        // below.
                        response.body()?.data?.let { comments.addAll(it) }
                        isLoading = false
                        binding.swipeToRefresh.isRefreshing = false
                        commentRecyclerViewAdapter.notifyDataSetChanged()
                    } else if (response.code() == 401 || response.code() == 403) {
                        // The relogin action calls loadComments with page unchanged, so the same
                        // offset is requested again.
                        AuthHelper.ensureAuthenticated(this@CommentActivity, ReloginAction { loadComments() })
                    } else {
                        isLoading = false
                        binding.swipeToRefresh.isRefreshing = false
                        // Steps page back by one, never below 0, so the number of the failed page
                        // is not kept as loaded.
                        if (page > 0) page--
                    }
                }

                override fun onFailure(call: Call<Comments>, t: Throwable) {
                    isLoading = false
                    binding.swipeToRefresh.isRefreshing = false
                    // Same step-back as for an error answer.
                    if (page > 0) page--
                    NetworkUtils.isNetworkAvailable()
                }
            })
    }

    fun postComment(commentRequestBody: CommentRequestBody) {
        // Each callback restores the send text on every outcome except 401/403, where the resent
        // postComment sets it again.
        binding.sendButton.text = getString(R.string.sending)
        // The input is emptied as soon as the request is sent, before any answer arrives.
        binding.commentInput.text.clear()
        ServiceFactory.instance.create(true, false).addComment(songId, commentRequestBody).enqueue(
            object : Callback<AddCommentResponse> {
                override fun onResponse(call: Call<AddCommentResponse>, response: Response<AddCommentResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.comment?.let {
                            // Appended last, which the reversed layout places farthest from the
                            // input bar. scrollToPosition(comments.size - 1) then brings it into
                            // view.
                            comments.add(it)
                            commentRecyclerViewAdapter.notifyDataSetChanged()
                            binding.commentRecyclerView.scrollToPosition(comments.size - 1)
                            // The song lists count the new comment.
                            ForegroundState.commentCountChanged.onNext(SongId(songId, true))
                            // Logged only when the answer carries the new comment.
                            Analytics.log(AnalyticsEvent("COMMENT_ADDED"))
                        }
                        binding.sendButton.text = getString(R.string.send)
                    } else if (response.code() == 401 || response.code() == 403) {
                        // The retry resends the same request body.
                        AuthHelper.ensureAuthenticated(this@CommentActivity, ReloginAction { postComment(commentRequestBody) })
                    } else {
                        binding.sendButton.text = getString(R.string.send)
                    }
                }

                override fun onFailure(call: Call<AddCommentResponse>, t: Throwable) {
                    binding.sendButton.text = getString(R.string.send)
                    NetworkUtils.isNetworkAvailable()
                }
            })
    }
}
