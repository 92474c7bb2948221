/*
 * Lets fragments tie a SeekBar to an instrument's volume. The slider's range is set, its start
 * position comes from the stored volume, and later moves are written back to the instrument and
 * announced on ForegroundState.volumeChanged. The attached Context is kept in baseContext for
 * subclasses.
 */
package app.listeners

import android.content.Context
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import preferences.PreferenceManager
import app.song.ForegroundState
import com.alsavik.ui.TabActivity
import playback.BasePlayer

 abstract class VolumeFragment : Fragment() {
    lateinit var baseContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseContext = context
    }
    fun setupVolumeSeekBar(seekBar: SeekBar, instrument: BasePlayer, maxVolume: Int) {
        seekBar.max = maxVolume
        val launchCount = PreferenceManager.get(TabActivity.appLaunchCount, 1)
        // On a first launch with no saved volume for this instrument, and also whenever the stored
        // volume scales to 0, the volume resets to half the range; for example, a maximum of 15
        // gives 7 by integer division.
        val isFirstLaunch = (launchCount == 1) && !PreferenceManager.contains(instrument.volumeKey)
        if (isFirstLaunch) {
            instrument.setScaledVolume(maxVolume / 2, maxVolume)
            seekBar.progress = instrument.getScaledVolume(maxVolume)
        } else {
            val v = instrument.getScaledVolume(maxVolume)
            if (v == 0) {
                instrument.setScaledVolume(maxVolume / 2, maxVolume)
                seekBar.progress = instrument.getScaledVolume(maxVolume)
            } else {
                seekBar.progress = instrument.getScaledVolume(maxVolume)
            }
        }
        // The listener is attached last, so the progress set above does not pass through it.
        seekBar.setOnSeekBarChangeListener(FragmentVolumeListener(instrument, maxVolume))
    }
    private class FragmentVolumeListener(val instrument: BasePlayer, val maxVolume: Int) : EmptySeekBarListener() {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            instrument.setScaledVolume(progress, maxVolume)
            ForegroundState.volumeChanged.onNext(true)
        }
    }
}
