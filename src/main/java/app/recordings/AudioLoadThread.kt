package app.recordings

import audio.AudioTrimmer
import com.alsavik.ui.audioRecorder.AudioEditorActivity
import audio.EditorSession

/**
 * Background loader that decodes the activity's input file and builds an editor session from it.
 */
class AudioLoadThread(
    val activity: AudioEditorActivity,
    val trimCallback: AudioTrimmer.TrimCallback
) : Thread() {

    override fun run() {
        try {
            activity.soundFile = AudioTrimmer.load(
                activity.inputFile?.absolutePath, trimCallback
            )

            // A null result leaves the progress dialog showing and posts nothing.
            val audioSession = activity.soundFile ?: return
            activity.player = EditorSession(audioSession)
        } catch (e: Exception) {
            // On failure the thread returns early, after dismissing the dialog.
            activity.progressDialog.dismiss()
            return
        }

        activity.progressDialog.dismiss()
        // keepLoading is checked before loadCancelled, so the editor update wins when both are
        // set.
        if (activity.keepLoading) {
            val updateRunnable = EditorRunnable(activity, 3)
            activity.handler.post(updateRunnable)
        } else if (activity.loadCancelled) {
            activity.finish()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
