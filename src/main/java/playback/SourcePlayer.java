package playback;

import d5.g_2;

import java.util.Collections;
import java.util.List;

import n6.q_2;

import w4.b1_2;
import w4.p0_2;

import x5.p_2;
import x5.z_2;

import preferences.PreferenceManager;

public abstract class SourcePlayer extends BasePlayer {
    private static z_2.b_2 emsFactory;
    public final b1_2 player;
    private float currentPlayerSpeed = 1.0f;
    private float currentPlayerPitch = 1.0f;

    public SourcePlayer(String name) {
        super(name);
        b1_2.b_2 builder = new b1_2.b_2(PreferenceManager.context);
        // The builder may be used only once; it is marked used before building.
        o6.a_2.d(!builder.s);
        builder.s = true;
        player = new b1_2(builder);
        // A stored volume is restored at construction; without one the player keeps its default.
        if (PreferenceManager.contains(volumeKey)) {
            player.V(PreferenceManager.get(volumeKey));
        }
    }

    /**
     * The factory is created lazily once and shared by all instances.
     */
    public static z_2.b_2 getMediaSourceFactory() {
        if (emsFactory == null) {
            q_2 httpDataSourceFactory = new q_2(PreferenceManager.context, "musicapp", null);
            emsFactory = new z_2.b_2(httpDataSourceFactory, new g_2());
        }
        return emsFactory;
    }

    public p0_2 recalculatePlaybackParameters() {
        return getPlaybackParameters();
    }

    private float getVolume() {
        return player.z;
    }

    private void setVolume(float v) {
        // Changes under 0.0001 are dropped, avoiding a preference write and a duplicate volume
        // event.
        if (Math.abs(player.z - v) < 0.0001f) {
            return;
        }
        PreferenceManager.put(volumeKey, v);
        player.V(v);
        volumeTopic.onNext(v);
    }

    public abstract p_2 getMediaSource();

    public void connectMediaSession(c5.a_2 mediaSession) {
        mediaSession.d(player);
    }

    public b1_2 getPayer() {
        return player;
    }

    public p0_2 getPlaybackParameters() {
        return player.d();
    }

    public float getSpeed() {
        return player.d().a;
    }

    @Override
    public int getScaledVolume(int max) {
        // Volume is a 0..1 fraction; with max 15 and volume 0.5 this gives 7 after truncation.
        return (int) (getVolume() * max);
    }

    @Override
    public void setPitch(float pitch) {
        // Keeps the current speed and replaces only the pitch.
        p0_2 params = getPlaybackParameters();
        setPlaybackParameters(new p0_2(params.a, pitch));
    }

    public synchronized boolean setPlaybackParameters(p0_2 params) {
        // Both speed and pitch must be positive; also skipped when both match the cached values
        // within 0.0001.
        if (params.b <= 0 || params.a <= 0) {
            return false;
        }
        if (Math.abs(currentPlayerPitch - params.b) < 0.0001f && Math.abs(currentPlayerSpeed - params.a) < 0.0001f) {
            return false;
        }
        currentPlayerSpeed = params.a;
        currentPlayerPitch = params.b;
        player.X();
        player.d.b(params);
        return true;
    }

    @Override
    public void setScaledVolume(int volume, int max) {
        // Integer division is avoided by the float cast: 7 of 15 stores about 0.4667.
        setVolume(volume / (float) max);
    }

    public boolean setSpeed(float speed) {
        // A non-positive speed marks the player PAUSED without stopping its sounds.
        if (speed <= 0) {
            setPlayStatus(PlayStatus.PAUSED);
            return false;
        }
        if (Math.abs(speed - currentPlayerSpeed) < 0.0001f) {
            return false;
        }
        return setPlaybackParameters(new p0_2(speed, currentPlayerPitch));
    }

    @Override
    public void startSounds() {
        p_2 mediaSource = getMediaSource();
        player.i(1);
        player.X();
        List mediaSources = Collections.singletonList(mediaSource);
        player.X();
        player.d.Z(mediaSources, true);
        player.h();
        // Playback parameters are reapplied after preparing the new source, before playback
        // starts.
        setPlaybackParameters(recalculatePlaybackParameters());
        player.c(true);
    }

    @Override
    public void stopSounds() {
        player.r(false);
    }
}
