package app.recordings;

import app.analytics.SongEvents;
import playback.BasePlayer;
import playback.PlaybackManager;
import trim.AudioTrimmer;

/**
 * Shared stateless callbacks; the constructor ignores kind, so both instances behave the same.
 */
public final class DefaultCallbacks implements AudioTrimmer.TrimCallback, cf.b_2 {
    public static final DefaultCallbacks INSTANCE_A = new DefaultCallbacks(0);
    public static final DefaultCallbacks INSTANCE_B = new DefaultCallbacks(1);

    @Override
    public boolean isEnabled(double v) {
        int index = AudioTrimThread.DEFAULT_INDEX;
        // Always enabled, so work driven by this predicate never stops early.
        return true;
    }

    @Override
    public void b(Object o) {
        BasePlayer.PlayStatus status = (BasePlayer.PlayStatus) o;
        // Forwards each play status to the song event bus.
        SongEvents.logPlayStatus(PlaybackManager.playStatus, status);
    }

    public DefaultCallbacks(int kind) {
    }
}
