/*
 * Pauses every PlayerGroup player when audio focus is lost or a becoming-noisy broadcast arrives.
 * On regaining focus, it resumes them only if it was the one that paused them. The focus listener
 * and the noisy receiver both go through markPausedByFocus, which stores the pause in a persisted
 * flag; the gain branch reads that flag and then clears it. Nothing in this class registers the
 * listener or the receiver, so both are exposed as fields.
 */
package app.song

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import preferences.PreferenceKey
import preferences.PreferenceManager
import playback.PlayerGroup

class AudioFocusHandler(context: Context) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val focusChangeListener = FocusChangeListener()

    val becomingNoisyReceiver = BecomingNoisyReceiver()

    inner class FocusChangeListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Reading the flag keeps a focus gain from restarting playback the user
                    // stopped. It is cleared after resuming, so a second gain resumes nothing.
                    if (PreferenceManager.get(PAUSED_BY_AUDIO_FOCUS, false)) {
                        PlayerGroup.resumeAll()
                        PreferenceManager.put(
                            PAUSED_BY_AUDIO_FOCUS,
                            false
                        )
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> markPausedByFocus()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> markPausedByFocus()
            }
        }
    }

    inner class BecomingNoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            markPausedByFocus()
        }
    }

    private fun markPausedByFocus() {
        // The flag is set only when something was actually playing. A loss while idle therefore
        // leaves the flag false, and the next gain resumes nothing.
        if (PlayerGroup.isAnyPlaying()) {
            PlayerGroup.pauseAll()
            PreferenceManager.put(PAUSED_BY_AUDIO_FOCUS, true)
        }
    }

    companion object {
        val PAUSED_BY_AUDIO_FOCUS =
            PreferenceKey<Boolean>("paused_by_audio_focus", Boolean::class.java, true)
    }
}
