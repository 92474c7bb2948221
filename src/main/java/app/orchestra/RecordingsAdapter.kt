/*
 * Shows a list of recordings in a RecyclerView and forwards row actions, by item index, to an
 * optional listener. Each bind draws a fixed round placeholder icon, the title, the date and the
 * duration. It also sets a pause or play image depending on whether the recording is marked as
 * playing. Rows are read from the list by index, so changes to the list appear only after the
 * adapter is notified.
 */
package app.orchestra

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsavik.R
import com.alsavik.model.Recording

class RecordingsAdapter(
    private val context: Context,
    private val recordings: ArrayList<Recording>
) : RecyclerView.Adapter<RecordingsAdapter.RecordingViewHolder>() {

    /**
     * Java code can set this as a plain field; while it is null, every tap in a row is ignored.
     */
    @JvmField
    var listener: OnRecordingActionListener? = null

    /**
     * Each callback receives only the tapped row's index into the recordings list.
     */
    interface OnRecordingActionListener {
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onEditClick(position: Int)
        fun onMoreClick(position: Int)
    }

    class RecordingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.title)
        val dateText: TextView = view.findViewById(R.id.date)
        val durationText: TextView = view.findViewById(R.id.duration)
        val parentLayout: View = view.findViewById(R.id.parent_layout)
        val playPauseButton: ImageView = view.findViewById(R.id.play_pause_btn)
        val deleteButton: ImageView = view.findViewById(R.id.delete)
        val editButton: ImageView = view.findViewById(R.id.edit)
        val recordImage: ImageView = view.findViewById(R.id.record_list_image)
        val moreButton: ImageView = view.findViewById(R.id.more)
    }

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        Glide.with(context)
            .load(R.drawable.ic_default_track_icon)
            .apply(RequestOptions().circleCrop())
            .into(holder.recordImage)
        holder.titleText.text = recordings[position].title
        holder.dateText.text = recordings[position].date
        holder.durationText.text = recordings[position].duration
        if (recordings[position].isPlaying) {
            holder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pause_button))
        } else {
            holder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_button))
        }
        // Tapping the row body and tapping the play/pause button both report onItemClick. Each
        // lambda captures the position passed to this bind, so it reports the index the row had
        // when it was last bound.
        holder.parentLayout.setOnClickListener {
            listener?.let { intListener -> intListener.onItemClick(position) }
        }
        holder.playPauseButton.setOnClickListener {
            listener?.let { safeListener -> safeListener.onItemClick(position) }
        }
        holder.deleteButton.setOnClickListener {
            listener?.let { safeListener -> safeListener.onDeleteClick(position) }
        }
        holder.editButton.setOnClickListener {
            listener?.let { intListener -> intListener.onEditClick(position) }
        }
        holder.moreButton.setOnClickListener {
            listener?.let { safeListener -> safeListener.onMoreClick(position) }
        }
    }

    override fun getItemCount(): Int = recordings.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecordingViewHolder {
        // Inflates with the adapter's context and attachToRoot set to false, which leaves
        // RecyclerView to attach the row itself.
        return RecordingViewHolder(LayoutInflater.from(context).inflate(R.layout.recordings_list, viewGroup, false))
    }

}
