/*
 * Keeps the registry of every BasePlayer built and fans pause, resume, stop and pitch calls out to
 * each in registration order, alongside the stored scale key and the channel PlaybackManager
 * publishes frequency changes on. The audio manager is fetched when the class loads, so
 * PreferenceManager.context must be set before then.
 */
package playback;

import android.media.AudioManager;

import com.alsavik.model.MusicalScale;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import channels.EventChannel;

public class PlayerGroup {
    public static final PreferenceKey<MusicalScale> scaleKey = new PreferenceKey<>("scale", MusicalScale.class, true, "synced");
    public static final EventChannel<Float> frequencyTopic = new EventChannel<>();
    /**
     * Filled by the BasePlayer constructor; no method here removes entries.
     */
    public static final List<BasePlayer> players = new ArrayList<>();
    public static AudioManager audioManager =
            (AudioManager) PreferenceManager.context.getSystemService(Context.AUDIO_SERVICE);

    /**
     * The device's music-stream step count, usable as max for the players' scaled volume methods.
     */
    public static int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static boolean isAnyPlaying() {
        for (BasePlayer player : players) {
            if (player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public static void pauseAll() {
        for (BasePlayer player : players) {
            player.pausePlayer();
        }
    }

    /**
     * Asks every player instead of stopping at the first that resumes, and reports whether at
     * least one did.
     */
    public static boolean resumeAll() {
        boolean someResumed = false;
        for (BasePlayer player : players) {
            if (player.resumePlayer()) {
                someResumed = true;
            }
        }
        return someResumed;
    }

    /**
     * Forgets the section applied last, so PlaybackManager.getSelection reads the players again.
     */
    public static void resetSelection() {
        PlaybackManager.currentSelection = null;
    }

    public static void setPitchAll(float pitch) {
        // Non-positive ratios are ignored, e.g. setFrequency with 0 yields pitch 0 and no player
        // changes.
        if (pitch <= 0) {
            return;
        }
        for (BasePlayer player : players) {
            player.setPitch(pitch);
        }
    }

    public static void stopAll() {
        for (BasePlayer player : players) {
            player.stop();
        }
    }
}
