/*
 * Binds a list of song responses into song_view_row rows and routes each tap either to a
 * SongClickListener or to a profile screen. Each bind fills in the creator's avatar and name, the
 * title, like and share counts, a formatted creation time, the public switch and the play state.
 * It then sets click handlers that capture that row's song. Two constructor flags decide, for
 * every row, whether the visibility switch and the edit footer are shown. Opening a profile
 * requires the context to be an Activity, because the profile is started for a result.
 */
package app.orchestra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SongClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsavik.R
import com.alsavik.model.SongResponseModel
import com.alsavik.ui.ProfileActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class SongsAdapter(private val songs: List<SongResponseModel>, @JvmField val context: Context?,
                   private val showSwitch: Boolean, private val showEditButtons: Boolean,
                   private val listener: SongClickListener) :
    RecyclerView.Adapter<SongsAdapter.SongViewHolder>() {

    override fun getItemCount(): Int = songs.size

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val song = songs[position]

        // With a null context no image is requested, so the avatar view keeps whatever it already
        // shows.
        context?.let {
            Glide.with(it).load(song.creator?.profileImage).apply(RequestOptions().circleCrop()).into(holder.profileImage)
        }

        holder.nameText.text = song.creator?.fullName

        // The emptiness test uses the trimmed title, but the untrimmed title is shown: "  " hides
        // the view, while " Intro " is shown with its spaces.
        val title = song.title?.trim()
        if (title.isNullOrEmpty())
          holder.titleText.visibility = View.GONE
        else {
          holder.titleText.visibility = View.VISIBLE
          holder.titleText.text = song.title
        }
        holder.favouriteCountText.text = song.likeCount.toString()
        // A null share count is shown as 0.
        holder.shareCountText.text = (song.shareCount ?: 0).toString()

      holder.switchLayout.visibility = if (showSwitch) View.VISIBLE else View.GONE
      holder.footerLayout.visibility = if (showEditButtons) View.VISIBLE else View.GONE
      holder.visibilitySwitch.isChecked = song.isPublic

        var timeString = ""
        // A null, zero or negative time leaves the time text empty. Formatting uses the default
        // locale and time zone, and any exception also yields an empty string.
        val timeV: Long = song.createdTime ?: 0
        if (timeV > 0) {
          timeString =
              try {
                val format = SimpleDateFormat("dd MMM yyyy | hh:mm aa")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timeV
                format.format(calendar.time)
              } catch (_: Exception) {
                ""
              }
        }
      holder.timeText.text = timeString

      holder.favouriteIcon.setImageResource(if (song.isLiked) R.drawable.favourite_filled else R.drawable.favourite)
      // The switch's click fires after it has toggled, so the isChecked value passed on is the new
      // public state.
      holder.visibilitySwitch.setOnClickListener { listener.onPublicChange(song, holder.visibilitySwitch.isChecked) }

        // When itemClicked is set, the row shows the pause icon and pause label; otherwise it
        // shows the play icon and play label.
        if (song.itemClicked) {
          holder.playPauseView.setImageResource(R.drawable.pause_icon)
          holder.pauseButton.visibility = View.VISIBLE
          holder.playButton.visibility = View.GONE
        } else {
          holder.playPauseView.setImageResource(R.drawable.play_icon)
          holder.pauseButton.visibility = View.GONE
          holder.playButton.visibility = View.VISIBLE
        }

      holder.playPauseView.setOnClickListener { listener.onPlayClick(song, holder) }
      holder.favouriteLayout.setOnClickListener { listener.onLikeClick(song) }
      holder.shareLayout.setOnClickListener { listener.onShareClick(song) }
      holder.moreButton.setOnClickListener { listener.onMoreClick(song, holder.moreButton) }
      // A null creator or user id is passed on as an empty id.
      holder.profileImage.setOnClickListener { openProfile(song.creator?.userId ?: "") }
      holder.editSongsButton.setOnClickListener { listener.onEditClick(song) }
      holder.nameText.setOnClickListener{openProfile(song.creator?.userId ?: "")}
      holder.itemView.setOnClickListener(SongRowClickListener(song, this, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder =
      SongViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.song_view_row, parent, false))

    inner class SongViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
      var playButton: TextView = rootView.findViewById(R.id.play_button)
      var pauseButton: TextView = rootView.findViewById(R.id.pause_button)
      var playPauseView: ImageView = rootView.findViewById(R.id.play_pause_view)
      var profileImage: ImageView = rootView.findViewById(R.id.profile_image)
      var nameText: TextView = rootView.findViewById(R.id.name)
      var timeText: TextView = rootView.findViewById(R.id.time)
      var switchLayout: LinearLayout = rootView.findViewById(R.id.switch_layout)
      var visibilitySwitch: SwitchCompat = rootView.findViewById(R.id.btn_switch)
      var titleText: TextView = rootView.findViewById(R.id.title)
      var favouriteLayout: LinearLayout = rootView.findViewById(R.id.favourite_layout)
      var shareLayout: LinearLayout = rootView.findViewById(R.id.share_layout)
      var favouriteCountText: TextView = rootView.findViewById(R.id.favourite_count)
      var shareCountText: TextView = rootView.findViewById(R.id.share_count)
      var favouriteIcon: ImageView = rootView.findViewById(R.id.favourite)
      var moreButton: ImageView = rootView.findViewById(R.id.more)
      var editSongsButton: ImageView = rootView.findViewById(R.id.edit_songs)
      var footerLayout: LinearLayout = rootView.findViewById(R.id.linearLayout6)
    }

  /**
   * Each position gets its own view type, so holders are never reused between positions; item ids
   * equal positions.
   */
  override fun getItemViewType(position: Int): Int = position
  override fun getItemId(position: Int): Long = position.toLong()

  /**
   * Throws if the context is null or is not an Activity. The profile is started for a result with
   * request code 9002, which comes back to that Activity's onActivityResult.
   */
  fun openProfile(id: String) {
    val intent = Intent(context, ProfileActivity::class.java)
    intent.putExtra("userId", id)
    (context as Activity).startActivityForResult(intent, 9002)
  }
}
