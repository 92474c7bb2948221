/*
 * Passes each volume bar change to the player, scaled against maxVolume, and signals
 * ForegroundState.active with true, whether or not the user made the change.
 */
package com.alsavik.ui

import android.widget.SeekBar
import app.listeners.EmptySeekBarListener
import app.song.ForegroundState
import playback.BasePlayer

class VolumeChangeListener(
    private val basePlayer: BasePlayer,
    private val maxVolume: Int,
    private val activity: TrackRecordActivity
) : EmptySeekBarListener() {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        basePlayer.setScaledVolume(progress, maxVolume)
        ForegroundState.active.onNext(true)
    }
}
