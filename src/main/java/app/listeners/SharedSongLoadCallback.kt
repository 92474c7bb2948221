/*
 * Fills the shared-song screen when a single song arrives; a response with no data is ignored.
 * Otherwise populateSong writes the creator name and round-cropped avatar, the title, the creation
 * date, the like state and the counts into the activity's binding, then attaches click listeners.
 * On error the message is shown as a short toast and the activity's progress indicator is turned
 * off.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import app.callbacks.SongCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsavik.R
import databinding.SharedSongBinding
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.model.SongResponseModel
import com.alsavik.ui.SharedSongActivity
import java.text.SimpleDateFormat
import java.util.Calendar

 class SharedSongLoadCallback(val activity: SharedSongActivity) : SongCallback {
    override fun onSingleSongLoaded(singleSongResponseModel: SingleSongResponseModel) {
        singleSongResponseModel.data?.let { populateSong(it) }
    }

    override fun onError(errorMessage: String) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        activity.showProgress(false)
    }

    private fun populateSong(song: SongResponseModel) {
        val binding: SharedSongBinding = activity.binding
        binding.creatorName.text = song.creator?.fullName
        Glide.with(activity)
            .load(song.creator?.profileImage)
            .apply(RequestOptions().circleCrop())
            .into(binding.profileImage)

        // A title that is empty or only whitespace hides the view; when one is shown, the
        // untrimmed title is used.
        val title: String? = song.title?.trim()
        if (title.isNullOrEmpty()) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = song.title
        }

        // A missing, zero or negative creation time leaves the date blank, and any formatting
        // failure also gives blank text instead of throwing.
        binding.date.text = if (((song.createdTime ?: 0L) > 0L)) {
            try {
                // Uses the device's default locale and time zone, with a 12-hour clock and an
                // AM/PM marker.
                val sdf = SimpleDateFormat("dd MMM yyyy | hh:mm aa")
                val cal = Calendar.getInstance()
                cal.setTimeInMillis(song.createdTime ?: 0L)
                sdf.format(cal.time)
            } catch (ignored: Exception) {
                ""
            }
        } else {
            ""
        }

        // The filled heart marks a song the user already likes.
        binding.likeIcon.setImageResource(if (song.isLiked) R.drawable.favourite_filled else R.drawable.favourite)
        binding.likeCount.text = song.likeCount.toString()
        binding.commentCount.text = song.commentCount.toString()
        binding.shareCount.text = song.shareCount.toString()
        // Play and like listeners are built with the activity first, while profile and creator
        // listeners take the song first; the last argument picks the action.
        binding.playButton.setOnClickListener(SharedSongControlsClickListener(activity, song, 0))
        binding.likeButton.setOnClickListener(SharedSongControlsClickListener(activity, song, 1))
        // Comments and share use the other listener type, which takes no song.
        binding.commentButton.setOnClickListener(SharedSongClickListener(activity, 0))
        binding.shareButton.setOnClickListener(SharedSongClickListener(activity, 1))
        binding.profileImage.setOnClickListener(SharedSongControlsClickListener(song, activity, 2))
        binding.creatorName.setOnClickListener(SharedSongControlsClickListener(song, activity, 3))
    }
}
