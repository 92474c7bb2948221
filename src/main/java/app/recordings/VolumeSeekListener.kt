/*
 * Maps the seek bar position straight onto the music stream volume: each progress change, from
 * touch or code, calls setStreamVolume with no flags, so no system volume panel appears.
 */
package app.recordings

import android.media.AudioManager
import android.widget.SeekBar
import com.alsavik.ui.audioRecorder.AudioRecorderActivity

class VolumeSeekListener(val activity: AudioRecorderActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(arg0: SeekBar) {}

    override fun onStopTrackingTouch(arg0: SeekBar) {}

    override fun onProgressChanged(arg0: SeekBar, progress: Int, arg2: Boolean) {
        activity.audioManager
            .setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }
}
