/*
 * Plays a subclass-supplied media source through its own ExoPlayer, looping one item, and keeps
 * volume, speed and pitch in step with that player. Volume is a 0 to 1 float stored under the
 * player's volume key and published on volumeTopic; pitch and speed are cached so repeated values
 * skip the player call. startSounds sets and prepares the source again on each start, and
 * stopSounds only stops the ExoPlayer.
 */
package playback;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Collections;
import java.util.List;

import preferences.PreferenceManager;

public abstract class SourcePlayer extends BasePlayer {
    /**
     * Shared by all subclasses and built on the first getMediaSourceFactory call.
     */
    private static ProgressiveMediaSource.Factory mediaSourceFactory;
    public final SimpleExoPlayer player;
    private float currentPlayerSpeed = 1.0f;
    private float currentPlayerPitch = 1.0f;

    public SourcePlayer(String name) {
        super(name);
        player = new SimpleExoPlayer.Builder(PreferenceManager.context).build();
        // Restores the stored volume; with none stored the ExoPlayer keeps its own default.
        if (PreferenceManager.contains(volumeKey)) {
            player.setVolume(PreferenceManager.get(volumeKey));
        }
    }

    public static ProgressiveMediaSource.Factory getMediaSourceFactory() {
        if (mediaSourceFactory == null) {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(PreferenceManager.context, "musicapp");
            mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());
        }
        return mediaSourceFactory;
    }

    /**
     * Supplies the parameters applied at each start; this version reapplies the player's current
     * ones, and subclasses may override it.
     */
    public PlaybackParameters recalculatePlaybackParameters() {
        return getPlaybackParameters();
    }

    private float getVolume() {
        return player.getVolume();
    }

    private void setVolume(float v) {
        // Changes under 0.0001 are ignored, so a repeated value neither writes the preference nor
        // publishes.
        if (Math.abs(player.getVolume() - v) < 0.0001f) {
            return;
        }
        PreferenceManager.put(volumeKey, v);
        player.setVolume(v);
        volumeTopic.onNext(v);
    }

    public abstract MediaSource getMediaSource();

    public void connectMediaSession(MediaSessionConnector mediaSession) {
        mediaSession.setPlayer(player);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public PlaybackParameters getPlaybackParameters() {
        return player.getPlaybackParameters();
    }

    public float getSpeed() {
        return player.getPlaybackParameters().speed;
    }

    @Override
    public int getScaledVolume(int max) {
        // Truncates, e.g. volume 0.55 with max 15 gives 8.25, returned as 8.
        return (int) (getVolume() * max);
    }

    @Override
    public void setPitch(float pitch) {
        PlaybackParameters params = getPlaybackParameters();
        // Keeps the player's current speed and changes only the pitch.
        setPlaybackParameters(new PlaybackParameters(params.speed, pitch));
    }

    public synchronized boolean setPlaybackParameters(PlaybackParameters params) {
        // Returns true only when new parameters were handed to the player; non-positive values are
        // refused.
        if (params.pitch <= 0 || params.speed <= 0) {
            return false;
        }
        // Compared against the cached values, which start at 1, not against the player's own
        // parameters.
        if (Math.abs(currentPlayerPitch - params.pitch) < 0.0001f && Math.abs(currentPlayerSpeed - params.speed) < 0.0001f) {
            return false;
        }
        currentPlayerSpeed = params.speed;
        currentPlayerPitch = params.pitch;
        player.setPlaybackParameters(params);
        return true;
    }

    @Override
    public void setScaledVolume(int volume, int max) {
        // Converts a step back to a fraction, e.g. volume 7 of max 14 stores 0.5.
        setVolume(volume / (float) max);
    }

    public boolean setSpeed(float speed) {
        // A non-positive speed only marks the status PAUSED and publishes it; the sounds are left
        // running and false is returned.
        if (speed <= 0) {
            setPlayStatus(PlayStatus.PAUSED);
            return false;
        }
        if (Math.abs(speed - currentPlayerSpeed) < 0.0001f) {
            return false;
        }
        return setPlaybackParameters(new PlaybackParameters(speed, currentPlayerPitch));
    }

    @Override
    public void startSounds() {
        MediaSource mediaSource = getMediaSource();
        // Loops the single item; PlaybackManager.applySelection turns looping off again for the
        // track player after play.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        List<MediaSource> mediaSources = Collections.singletonList(mediaSource);
        player.setMediaSources(mediaSources, true);
        player.prepare();
        // Applied after prepare on each start; the cached values make it a no-op when the
        // parameters already match.
        setPlaybackParameters(recalculatePlaybackParameters());
        player.setPlayWhenReady(true);
    }

    @Override
    public void stopSounds() {
        player.stop(false);
    }
}
