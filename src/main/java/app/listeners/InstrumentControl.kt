/*
 * Binds one of three instrument rows, picked by instrumentIndex, to its play button and volume
 * slider. Index 0 uses the manjira views and PlaybackManager.firstDrone, 1 uses the sur peti views
 * and clickPlayer, and any other value uses the swar mandal views and secondDrone. bindViews must
 * run before any update method, because instrumentButton and seekbarVolume are lateinit and
 * reading them earlier throws. Each update method shows the stop image while the status is PLAYING
 * and the play image otherwise, so all three behave alike whatever the index is.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.alsavik.R
import playback.BasePlayer
import playback.PlaybackManager
import playback.PlayerGroup

 /**
  * Extends VolumeSliderBinder to reuse bindVolumeSeekBar for this row's slider.
  */
 class InstrumentControl(val instrumentIndex: Int) : VolumeSliderBinder() {
    /**
     * Both views are assigned only in bindViews, from the layout ids that belong to this index.
     */
    lateinit var instrumentButton: ImageView
    lateinit var seekbarVolume: SeekBar


    /**
     * Any status but PLAYING shows the play image.
     */
    fun updateManjiraButton(status: BasePlayer.PlayStatus) {
        val isPlaying = (status == BasePlayer.PlayStatus.PLAYING)
        val stopImage = R.drawable.stop_button
        val playImage = R.drawable.play_button
        when (instrumentIndex) {
            0 -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
            1 -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
            else -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
        }
    }

    fun updateSurPetiButton(status: BasePlayer.PlayStatus) {
        val isPlaying = (status == BasePlayer.PlayStatus.PLAYING)
        val stopImage = R.drawable.stop_button
        val playImage = R.drawable.play_button
        when (instrumentIndex) {
            0 -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
            1 -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
            else -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
        }
    }

    fun updateSwarMandalButton(status: BasePlayer.PlayStatus) {
        val isPlaying = (status == BasePlayer.PlayStatus.PLAYING)
        val stopImage = R.drawable.stop_button
        val playImage = R.drawable.play_button
        when (instrumentIndex) {
            0 -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
            1 -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
            else -> {
                instrumentButton.setImageResource(if (isPlaying) stopImage else playImage)
            }
        }

    }

    /**
     * The root must hold the button and seek bar ids for this index, since each branch looks up
     * only its own pair.
     */
    fun bindViews(root: View) {
        when (instrumentIndex) {
            0 -> {

                   instrumentButton = root.findViewById(R.id.manjira_button)
                   seekbarVolume = root.findViewById(R.id.manjira_seek_bar)
                  // Every branch takes the same maximum from PlayerGroup, so all three sliders
                  // share one scale.
                  val maxVolume = PlayerGroup.getMaxVolume()
                    val instrument = PlaybackManager.firstDrone
                    // Sets the slider range and start position, and wires later moves to this
                    // player's volume.
                    bindVolumeSeekBar(seekbarVolume, instrument, maxVolume)

            }
            1 -> {
                            instrumentButton = root.findViewById(R.id.sur_peti_button)
                            seekbarVolume = root.findViewById(R.id.sur_peti_seek_bar)
                            val maxVolume = PlayerGroup.getMaxVolume()
                            val instrument = PlaybackManager.clickPlayer
                            bindVolumeSeekBar(seekbarVolume, instrument, maxVolume)

            }
            else -> {
                    instrumentButton = root.findViewById(R.id.swar_mandal_button)
                    seekbarVolume = root.findViewById(R.id.swar_mandal_seek_bar)
                    val maxVolume = PlayerGroup.getMaxVolume()
                    val instrument = PlaybackManager.secondDrone
                    bindVolumeSeekBar(seekbarVolume, instrument, maxVolume)

            }
        }
    }

}
