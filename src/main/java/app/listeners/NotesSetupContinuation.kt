/*
 * Runs once notes setup has ended. On an update it posts the help frame to the UI thread.
 * Otherwise it fills the activity with the chosen taal, a cycle count and a set of LinearLayout
 * params, then posts a TaskRunnable on the UI thread to use them. Nothing happens when the
 * presenter has no activity. The cycle count comes from the audio track; when that count is not
 * positive, it is derived from the file's duration and the last part's time offset.
 */
package app.listeners

import android.media.MediaMetadataRetriever
import android.view.Gravity
import android.widget.LinearLayout
import com.alsavik.tabla.model.Taal
import com.alsavik.tabla.model.TaalGroup
import com.alsavik.tabla.model.Vibhag
import app.tasks.TaskRunnable
import playback.PlaybackManager

/**
 * Runs once notes setup has ended: an update shows help, otherwise it builds the taal, cycle
 * count and layout params.
 */
class NotesSetupContinuation(private val updated: Boolean, p: ProgressTaskPresenter, notesHelp: Boolean) {
    private var presenter: ProgressTaskPresenter = p
    private var notesHelp: Boolean = notesHelp

    operator fun invoke(): String {
        //update model and view
        val activity = presenter.activity
        if (activity != null) {
            if (updated) {
                // showHelpFrame works on views, so it is posted to the UI thread.
                activity.runOnUiThread({ showHelpFrame(activity, notesHelp) })
            } else {
                var selectedStyle: Taal
                // If no tabla item is current, the !! throws and the catch falls back to the taal
                // named in the intent's "taal" extra.
                try {
                    selectedStyle = PlaybackManager.tabla.current!!.taal
                } catch (e: Exception) {
                    val extras = activity.intent.extras
                    selectedStyle = TaalGroup.getTaalByName(extras?.getString("taal")).getSelectedStyle()
                }

                activity.taal = selectedStyle
                val track = activity.audioTrack
                var cycleCount: Int = track.cycleCount

                // Only zero or negative track counts are derived here; positive counts are kept as
                // they are.
                if (cycleCount <= 0) {
                    val vibhags = selectedStyle.vibhags
                    // Takes the time offset of the last part in the last vibhag.
                    val lastVibhagIndex = vibhags.count() - 1
                    val vibhag: Vibhag = vibhags.elementAt(lastVibhagIndex)

                    val lastPartIndex = vibhag.parts().count() - 1
                    val part = vibhag.parts().elementAt(lastPartIndex)
                    var timeOffset = part.timeOffsetMillis

                    val extras = activity.intent.extras
                    val path = extras?.getString("FILE_PATH")
                    // Stays 0 when there is no FILE_PATH extra. With a path it starts at 1, and
                    // stays 1 if reading the duration fails.
                    var duration = 0
                    if (path != null) {
                        duration = 1
                        val retriever = MediaMetadataRetriever()
                        try {
                            val trackInfo = path.replace("file:////", "")
                            retriever.setDataSource(trackInfo)
                            val time = retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION)
                            duration = time.toString().toInt()
                        } catch (ignored: Exception) {
                        } finally {
                            // Released in finally so the retriever is freed even when reading the
                            // metadata throws.
                            retriever.release()
                        }
                    }
                    cycleCount = 1
                    var calculatedOffset = (cycleCount * timeOffset)
                    // Counts up until the offset reaches at least twice the duration. For example,
                    // offset 1000 and duration 3500 steps through 1000 to 7000 and ends with
                    // cycleCount 7. A duration of 0 or 1 leaves cycleCount at 1.
                    while (calculatedOffset <= duration || (calculatedOffset > duration && (calculatedOffset - duration) < duration)) {
                        calculatedOffset = (++cycleCount * timeOffset)
                    }
                }
                activity.cycleCount = cycleCount
                // Counts above 30 are stored as 30, so a derived 45 becomes 30.
                if (cycleCount > 30){
                    activity.cycleCount = 30
                }

                activity.columnParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                activity.columnParam.weight = 0.5f

                // Setting values for dynamically created views -
                activity.notesAndLyricsParentParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                activity.notesAndLyricsParentParam.gravity = Gravity.BOTTOM

                activity.lyricsAndNotesParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                activity.lyricsAndNotesParam.height = 100
                activity.lyricsAndNotesParam.setMargins(3,3,3,3)

                activity.lineParams = LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT)
                activity.lineParams.setMargins(20, 0, 20, 0)

                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setMargins(125, 40, 3, 0)

                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setMargins(0, 40, 3, 0)

                activity.vibhagParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                activity.vibhagParams.setMargins(0, 30, 0, 0)

                activity.beatParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                activity.beatParams.weight = 0.5f

                activity.editTextParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                activity.editTextParams.height = 100
                activity.editTextParams.weight = 0.5f
                activity.editTextParams.setMargins(3,3,3,3)

                activity.notesParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                activity.notesParams.weight = 0.5f
                activity.notesParams.setMargins(3, 3, 3, 3)

                // Posted last, after every layout param has been assigned.
                activity.runOnUiThread(TaskRunnable(activity))
            }
        }
        return "SomeResult"
    }
}
