/*
 * Shared callback that serves as both a trim callback and a play-status consumer. isEnabled always
 * returns true whatever the value, and accept passes each status to SongEvents.logPlayStatus
 * together with PlaybackManager.tabla.
 */
package app.recordings;

import app.analytics.SongEvents;
import playback.BasePlayer;
import playback.PlaybackManager;
import audio.AudioTrimmer;
import io.reactivex.functions.Consumer;

public final class DefaultCallbacks implements AudioTrimmer.TrimCallback, Consumer<BasePlayer.PlayStatus> {
    /**
     * The constructor does not store its int, so the two instances behave the same.
     */
    public static final DefaultCallbacks INSTANCE_A = new DefaultCallbacks(0);
    public static final DefaultCallbacks INSTANCE_B = new DefaultCallbacks(1);

    @Override
    public boolean isEnabled(double v) {
        int index = AudioTrimThread.DEFAULT_INDEX;
        return true;
    }

    @Override
    public void accept(BasePlayer.PlayStatus status) {
        SongEvents.logPlayStatus(PlaybackManager.tabla, status);
    }

    public DefaultCallbacks(int kind) {
    }
}
