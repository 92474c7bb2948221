/*
 * Binds a fixed list of comments into RecyclerView rows, one inflated comment_view_row per item.
 * Each bind fills a CommentViewHolder with the author's avatar and name, a formatted creation
 * time, the text, and the reply and like counts. It then attaches new click handlers that carry
 * that row's comment and holder. The adapter's context is used only by openProfile, which starts
 * ProfileActivity with a user id and starts nothing when the context is null.
 */
package app.orchestra

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CommentClickListener
import app.listeners.SectionOrCommentClickListener
import app.listeners.NotesTabOrLikeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsavik.R
import com.alsavik.model.Comment
import com.alsavik.ui.ProfileActivity
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * When hideReplies is true, every row's reply area is hidden instead of showing a count; it
 * defaults to false.
 */
class CommentAdapter(private val comments: List<Comment>, val context: Context?,
                 private val clickListener: CommentClickListener, private val hideReplies: Boolean = false) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val listener = clickListener
        val comment = comments[position]

      // Uses the row view's own context, so avatars still load when the adapter's context is null;
      // circleCrop draws them as circles.
      Glide.with(holder.rootView.context).load(comment.user?.profileImage).apply(RequestOptions().circleCrop()).into(holder.profileImage)
      holder.nameText.text = comment.user?.fullName

        var timeString = ""
        // A null createdTime becomes 0, and any time not above 0 leaves the text empty. Otherwise
        // the milliseconds are formatted in the default locale and time zone, so an afternoon time
        // of 2:07 ends in "| 02:07 PM". Any exception during formatting also gives an empty
        // string.
        val timeV: Long = comment.createdTime ?: 0
        if (timeV > 0) {
            timeString = try {
                val format = SimpleDateFormat("dd MMM yyyy | hh:mm aa")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timeV
                format.format(calendar.time)
            } catch (_: Exception) {
                ""
            }
        }
      holder.timeText.text = timeString
      holder.commentText.text = comment.comment

        if (hideReplies)
          holder.replyLayout.visibility = View.GONE
        else{
        holder.replyCountText.text = comment.replyCount.toString()

        }

      holder.likeCountText.text = comment.likeCount.toString()
      holder.likeLayout.isEnabled = true


      if (comment.isLiked)
        holder.likeIcon.setImageResource(R.drawable.favourite_filled)
      else
        holder.likeIcon.setImageResource(R.drawable.favourite)


      holder.commentBody.setOnClickListener(SectionOrCommentClickListener(listener, comment, holder))
      // A comment without a user id opens no profile.
      holder.profileImage.setOnClickListener(CommentRowClickListener(comment, this, 0))
      holder.nameText.setOnClickListener(CommentRowClickListener(comment, this, 1))
      holder.likeLayout.setOnClickListener(NotesTabOrLikeClickListener(holder, comment, this, listener))
      holder.likeLayout.isEnabled = true
      holder.replyLayout.setOnClickListener(CommentRowClickListener(this, comment))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
      CommentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.comment_view_row, parent, false))

  override fun getItemId(position: Int): Long = position.toLong()
  /**
   * Using the position as the view type gives every row its own type, so RecyclerView never reuses
   * a holder bound at one position for another.
   */
  override fun getItemViewType(position: Int): Int = position

    class CommentViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
      val profileImage: ImageView = rootView.findViewById(R.id.profile_image)
      val likeIcon: ImageView = rootView.findViewById(R.id.like)
      @JvmField val likeLayout: LinearLayout = rootView.findViewById(R.id.like_layout)
      val nameText: TextView = rootView.findViewById(R.id.name)
      @JvmField val timeText: TextView = rootView.findViewById(R.id.time)
      val commentText: TextView = rootView.findViewById(R.id.comment)
      val replyCountText: TextView = rootView.findViewById(R.id.reply_count)
      val likeCountText: TextView = rootView.findViewById(R.id.like_count)
      val commentBody: LinearLayout = rootView.findViewById(R.id.comment_body)
      val replyLayout: LinearLayout = rootView.findViewById(R.id.reply_layout)

        companion object {
            const val defaultFlag = 0
        }
    }

  companion object {
    @JvmStatic
    fun openProfile(adapter: CommentAdapter, id: String) {
      val intent = Intent(adapter.context, ProfileActivity::class.java)
      intent.putExtra("userId", id)
      adapter.context?.startActivity(intent)
    }
  }
}
