/*
 * Owns the app's fixed set of players as static singletons and coordinates the shared tuning
 * frequency and the applied orchestra selection. A scale change stores the scale, derives a
 * frequency and pushes it as a pitch ratio to every registered player through PlayerGroup.
 * applySelection stops all players, starts the tabla, nornelin and track parts the selection
 * carries, and remembers it; loadSong combines both steps for a song. The static initializer
 * builds the players before storing a default scale, so the first pitch reaches them.
 */
package playback;

import com.alsavik.model.MusicalScale;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Song;
import com.alsavik.model.Songs;
import com.alsavik.tabla.Tabla;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.nornelin.player.NornelinPlayer;

import tracks.SectionTrack;

import player.TrackPlayer;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class PlaybackManager {
    /**
     * Holds the actual tuning frequency, which can differ from the stored scale's own frequency by
     * a song's offset.
     */
    public static final PreferenceKey<Float> frequencyKey =
            new PreferenceKey<>("frequency", Float.class, true, "synced");
    public static final BasePlayer firstDrone;
    public static final BasePlayer secondDrone;
    public final static NornelinPlayer nornelin;
    public static final TrackPlayer trackPlayer = new TrackPlayer(1);
    public static final TrackPlayer secondaryPlayer = new TrackPlayer(0);
    public static final Tabla tabla = new Tabla();
    public static OrchestraSelection currentSelection;
    /**
     * Kept so the next applySelection can detach the previous track-end listener from the same
     * ExoPlayer.
     */
    private static Player.EventListener trackEndListener;
    public static final BasePlayer clickPlayer;

    static {
        // The nornelin is created with the stored scale, falling back to C3 when none is stored.
        MusicalScale scale = PreferenceManager.get(PlayerGroup.scaleKey, MusicalScale.C3);
        nornelin = new NornelinPlayer("NORNELIN", scale);
        firstDrone = new DronePlayer(0);
        clickPlayer = new SurPetiPlayer();
        secondDrone = new DronePlayer(1);
        // Runs last, after the players above exist, so the pitch set through setFrequency is
        // applied to them.
        storeDefaultScale();
    }

    /**
     * On the first start the scale and its frequency are stored, so later reads find both. The
     * application calls it too, since its preferences can be new while this class is loaded.
     */
    public static void storeDefaultScale() {
        // The frequency key acts as the first-start marker; once it is stored, this does nothing.
        if (!PreferenceManager.contains(frequencyKey)) {
            applyScale(PreferenceManager.get(PlayerGroup.scaleKey, MusicalScale.C3), 0);
        }
    }

    /**
     * A null scale is ignored; a frequency of 0 means the scale's own frequency. A SCALE_CHANGED
     * event is logged on each call, even when setFrequency finds the frequency unchanged.
     */
    public static void applyScale(MusicalScale scale, float frequency) {
        if (scale == null) {
            return;
        }
        PreferenceManager.put(PlayerGroup.scaleKey, scale);
        setFrequency(frequency == 0 ? scale.getFrequency() : frequency);
        AnalyticsEvent event = new AnalyticsEvent("SCALE_CHANGED");
        event.put("scale", scale);
        Analytics.log(event);
    }

    public static float getFrequency() {
        return PreferenceManager.get(frequencyKey);
    }

    /**
     * Without an applied selection, or after resetSelection, a fresh one is built from the
     * players' current state; that fallback is not stored.
     */
    public static OrchestraSelection getSelection() {
        //noinspection ConstantConditions
        return currentSelection != null ? currentSelection
                : new OrchestraSelection(true, null, tabla.getCurrent(),
                nornelin.createDefaultSelection(), (SectionTrack) trackPlayer.track);
    }

    /**
     * Tuning offset from the stored scale, e.g. a frequency of 443 against a scale frequency of
     * 440 gives 3.
     */
    public static float getFrequencyDifference() {
        float selectedScaleFreq = PreferenceManager.get(PlayerGroup.scaleKey).getFrequency();
        return getFrequency() - selectedScaleFreq;
    }

    /**
     * Every player stops first, so parts missing from the selection stay silent; a track without a
     * file path clears the track player.
     */
    public static void applySelection(OrchestraSelection selection) {
        PlayerGroup.stopAll();
        if (selection.getTabla() != null) {
            tabla.play(selection.getTabla());
        }
        if (selection.getNornelin() != null) {
            nornelin.applySelection(selection.getNornelin());
            nornelin.play();
        }
        if (selection.getTrack() != null && selection.getTrack().filePath != null) {
            trackPlayer.track = selection.getTrack();
            trackPlayer.play();
            SimpleExoPlayer exoPlayer = trackPlayer.getPlayer();
            // After play, the track is set to play once, unlike the repeat of one item set in
            // startSounds.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            Player.EventListener listener = new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int state) {
                    // STATE_ENDED is only reached because repeat was turned off after play.
                    if (state == Player.STATE_ENDED) {
                        PlayerGroup.pauseAll();
                    }
                }
            };
            // The previous selection's listener is replaced; when the track ends, every player is
            // paused.
            exoPlayer.removeListener(trackEndListener);
            trackEndListener = listener;
            exoPlayer.addListener(listener);
        } else {
            trackPlayer.track = null;
        }
        // Remembered so getSelection returns it instead of rebuilding one from the players.
        currentSelection = selection;
    }

    /**
     * Selects a song and applies its scale and first selection.
     */
    public static void loadSong(Song song) {
        Songs.getInstance().setCurrent(song);
        MusicalScale scale = song.getScale();
        float freqOffset = song.getFrequencyOffset();
        // The scale and offset are stored directly rather than through applyScale, so no
        // SCALE_CHANGED event is logged; a song without a scale keeps the current tuning.
        if (scale != null) {
            PreferenceManager.put(PlayerGroup.scaleKey, scale);
            setFrequency(scale.getFrequency() + freqOffset);
        }
        // Only item 0 is applied; an empty song or a null first item leaves the players as they
        // were.
        if (song.size() > 0) {
            OrchestraSelection selection = song.getItem(0);
            if (selection != null) {
                applySelection(selection);
            }
        }
    }

    public static void setFrequency(float freq) {
        // With a frequency already stored, values within 0.0001 of it are skipped, so repeats
        // neither rewrite the preference nor republish.
        if (PreferenceManager.contains(frequencyKey) &&
                Math.abs(PreferenceManager.get(frequencyKey) - freq) < 0.0001f) {
            return;
        }
        PreferenceManager.put(frequencyKey, freq);
        // The pitch ratio is relative to A3_SHARP, so tuning exactly to that note's frequency
        // gives pitch 1.
        PlayerGroup.setPitchAll(freq / MusicalScale.A3_SHARP.getFrequency());
        PlayerGroup.frequencyTopic.onNext(freq);
    }
}
