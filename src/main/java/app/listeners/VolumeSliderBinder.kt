/*
 * Binds a volume SeekBar to an instrument player, as InstrumentControl does for each row. The
 * start-up rule matches VolumeFragment: a first launch without a saved volume, or a volume of
 * zero, starts at half the range. A null seekBar still gets this reset on the instrument, but
 * nothing is bound.
 */
package app.listeners

import android.widget.SeekBar
import preferences.PreferenceManager
import app.song.ForegroundState
import com.alsavik.ui.TabActivity
import playback.BasePlayer

open class VolumeSliderBinder {

    fun bindVolumeSeekBar(seekBar: SeekBar?, instrument: BasePlayer, maxVolume: Int) {
        seekBar?.max = maxVolume
        val launchCount = PreferenceManager.get(TabActivity.appLaunchCount, 1)
        val isFirstLaunch = (launchCount == 1) && !PreferenceManager.contains(instrument.volumeKey)
        if (!isFirstLaunch) {
            val currentVolume = instrument.getScaledVolume(maxVolume)
            if (currentVolume == 0) {
                instrument.setScaledVolume(maxVolume / 2, maxVolume)
                seekBar?.progress = instrument.getScaledVolume(maxVolume)
            } else {
                seekBar?.progress = instrument.getScaledVolume(maxVolume)
            }
        } else {
            instrument.setScaledVolume(maxVolume / 2, maxVolume)
            seekBar?.progress = instrument.getScaledVolume(maxVolume)
        }
        // Attached after the progress is set, so the start value does not pass through this
        // listener; after that, every change, even one made in code, sets the volume and posts
        // true to volumeChanged.
        seekBar?.setOnSeekBarChangeListener(InstrumentVolumeListener(instrument, maxVolume))
    }

    private class InstrumentVolumeListener(val instrument: BasePlayer, val maxVolume: Int) : EmptySeekBarListener() {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            instrument.setScaledVolume(progress, maxVolume)
            ForegroundState.volumeChanged.onNext(true)
        }
    }
}
