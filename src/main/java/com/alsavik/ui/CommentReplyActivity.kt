/*
 * Shows one comment with its replies and posts new replies to it. onCreate reads the parent
 * comment from the intent, fills the header through bindComment, wires the reversed list and the
 * listener objects, subscribes to the deletion and reply-count streams and loads the first page.
 * loadComments and postReply both take the song id and comment id from the parent comment, and
 * both do nothing when either id is null. Their Retrofit callbacks update the replies list, the
 * adapter and the paging fields. A 401 or 403 reruns the same call through
 * AuthHelper.ensureAuthenticated.
 */
package com.alsavik.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceFactory
import app.listeners.CommentActionClickListener
import app.listeners.CommentReplyListener
import app.listeners.CommentReplyMenuListener
import app.listeners.CommentReplyScrollListener
import app.listeners.ReloginAction
import app.orchestra.CommentAdapter
import app.song.AuthHelper
import app.song.ForegroundState
import app.song.NetworkUtils
import com.alsavik.R
import com.alsavik.model.AddCommentResponse
import com.alsavik.model.Comment
import com.alsavik.model.CommentId
import com.alsavik.model.CommentRequestBody
import com.alsavik.model.Comments
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.ActivityCommentReplyBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import schedulers.AppSchedulers
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * One comment (Serializable extra "comment") as a header, with its replies below, 15 a page.
 */
class CommentReplyActivity : AppCompatActivity() {

    /**
     * Set first in onCreate; every callback reaches the views through it.
     */
    lateinit var binding: ActivityCommentReplyBinding
    /**
     * The parent comment; its songId and commentId address every replies request and every posted
     * reply.
     */
    lateinit var comment: Comment
    /**
     * Zero-based page of replies; the request offset is page * 15.
     */
    @JvmField
    var page = 0
    /**
     * True while a replies request is outstanding. The callbacks clear it, except on 401/403,
     * where the rerun sets it again.
     */
    @JvmField
    var isLoading = false
    /**
     * The replies only, not the parent. It is passed to the adapter, and each change is followed
     * by notifyDataSetChanged.
     */
    @JvmField
    val comments = ArrayList<Comment>()
    lateinit var commentRecyclerViewAdapter: CommentAdapter

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommentReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra must be present: a missing one makes the cast to the non-null Comment throw,
        // and onCreate fails.
        comment = intent.getSerializableExtra("comment") as Comment
        // Runs before the list is set up, so the header is filled from the extra alone without
        // waiting for the network.
        bindComment()

        // Reversed like the comments screen: index 0 sits at the bottom by the input bar.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.commentRecyclerView.layoutManager = layoutManager
        // Same adapter class as the comments screen, built here with an extra true argument.
        commentRecyclerViewAdapter = CommentAdapter(comments, this, CommentReplyMenuListener(this), true)
        binding.commentRecyclerView.adapter = commentRecyclerViewAdapter
        binding.commentRecyclerView.addOnScrollListener(CommentReplyScrollListener(layoutManager, this))
        binding.swipeToRefresh.setOnRefreshListener(CommentReplyListener(this, 0))
        binding.sendButton.setOnClickListener(CommentActionClickListener(this, 0))
        binding.goBack.setOnClickListener(CommentActionClickListener(this, 1))
        binding.header.likeLayout.setOnClickListener(CommentActionClickListener(this, 2))

        // Both streams are observed on the main thread. Unlike the comments screen, there is no
        // likeEvents subscription here.
        disposables.addAll(
            ForegroundState.commentDeleted.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(CommentReplyListener(this, 1)),
            ForegroundState.replyCountChanged.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.background).subscribe(CommentReplyListener(this, 2))
        )

        // Runs even if the parent lacks ids; loadComments then returns before touching the
        // spinner.
        loadComments()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Shows the parent comment in the header.
     */
    fun bindComment() {
        val header = binding.header
        Glide.with(this).load(comment.user?.profileImage).apply(RequestOptions().circleCrop()).into(header.profileImage)
        header.name.text = comment.user?.fullName
        // A missing createdTime counts as 0, and any value of 0 or below shows an empty time.
        val time = comment.createdTime ?: 0L
        // The pattern gives the day, the short month name and the year, then a 12-hour time with
        // an AM/PM marker. It uses the device's default locale and time zone.
        header.time.text = if (time > 0) SimpleDateFormat("dd MMM yyyy | hh:mm aa")
            .format(Calendar.getInstance().apply { timeInMillis = time }.time) else ""
        header.comment.text = comment.comment
        // The header shows the liked flag and count held in the comment object when this runs, so
        // bindComment must run again after either one changes.
        header.likeIcon.setImageResource(if (comment.isLiked) R.drawable.favourite_filled else R.drawable.favourite)
        header.likeCountText.text = comment.likeCount.toString()
    }

    fun loadComments() {
        // Both ids are needed for the request. Without them there is no request, no spinner and no
        // isLoading change.
        val songId = comment.songId ?: return
        val commentId = comment.commentId ?: return
        isLoading = true
        binding.swipeToRefresh.isRefreshing = true
        // Offset and limit work as on the comments screen: page 3 asks for replies 45 to 59.
        ServiceFactory.instance.create(true, false).getReplies(songId, commentId, page * 15, 15).enqueue(
            object : Callback<Comments> {
                override fun onResponse(call: Call<Comments>, response: Response<Comments>) {
                    if (response.isSuccessful) {
                        // A null body or null data adds nothing yet still ends the loading state.
                        response.body()?.data?.let { comments.addAll(it) }
                        isLoading = false
                        binding.swipeToRefresh.isRefreshing = false
                        commentRecyclerViewAdapter.notifyDataSetChanged()
                    } else if (response.code() == 401 || response.code() == 403) {
                        // Reruns loadComments with page unchanged, so the same offset is asked
                        // again.
                        AuthHelper.ensureAuthenticated(this@CommentReplyActivity, ReloginAction { loadComments() })
                    } else {
                        isLoading = false
                        binding.swipeToRefresh.isRefreshing = false
                        // Steps page back by one, never below 0, so the number of the failed page
                        // is not kept.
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

    fun postReply(commentRequestBody: CommentRequestBody) {
        // Checked before the input is cleared, so with a missing id the typed text stays and
        // nothing is sent.
        val songId = comment.songId ?: return
        val commentId = comment.commentId ?: return
        // Restored to the send text by each callback, except on 401/403, where the resent reply
        // sets it again.
        binding.sendButton.text = getString(R.string.sending)
        binding.commentInput.text.clear()
        ServiceFactory.instance.create(true, false).replyToComment(songId, commentId, commentRequestBody).enqueue(
            object : Callback<AddCommentResponse> {
                override fun onResponse(call: Call<AddCommentResponse>, response: Response<AddCommentResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.comment?.let {
                            // Appended last, which the reversed layout places farthest from the
                            // input bar; the scroll below brings it into view.
                            comments.add(it)
                            commentRecyclerViewAdapter.notifyDataSetChanged()
                            binding.commentRecyclerView.scrollToPosition(comments.size - 1)
                            // The parent's reply count goes up here and on the comments screen.
                            ForegroundState.replyCountChanged.onNext(CommentId(commentId, true))
                        }
                        binding.sendButton.text = getString(R.string.send)
                    } else if (response.code() == 401 || response.code() == 403) {
                        // Resends the same request body once the session is renewed.
                        AuthHelper.ensureAuthenticated(this@CommentReplyActivity, ReloginAction { postReply(commentRequestBody) })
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
