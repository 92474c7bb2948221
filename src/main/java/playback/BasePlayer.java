/*
 * Holds the shared play-state logic for a named player: play, pause, resume and stop change the
 * status and publish it on playTopic, while subclasses supply the sound start and stop, volume and
 * pitch. Each player built joins PlayerGroup.players, so group-wide calls reach it. Pause only
 * acts from PLAYING and resume only from PAUSED, while play and stop act from any status.
 */
package playback;

import channels.EventChannel;

import preferences.PreferenceKey;

/**
 * Base class for a named player with a play status and a stored volume.
 */
abstract public class BasePlayer {
    public final PreferenceKey<Float> volumeKey;
    public final String name;
    public final EventChannel<PlayStatus> playTopic = new EventChannel<>();
    public final EventChannel<Float> volumeTopic = new EventChannel<>();
    public PlayStatus playStatus;

    public BasePlayer(String name) {
        playStatus = PlayStatus.STOPPED;
        this.name = name;
        // The preference name comes from the player name, e.g. a player named NORNELIN stores its
        // volume under NORNELIN_VOLUME, so players sharing a name share one stored volume.
        volumeKey = new PreferenceKey<>(name + "_VOLUME", Float.class);
        // Registered so that the group's pause, resume, stop and pitch reach every player.
        PlayerGroup.players.add(this);
    }

    public abstract int getScaledVolume(int max);

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public boolean isPlaying() {
        return getPlayStatus() == PlayStatus.PLAYING;
    }

    public void pausePlayer() {
        if (playStatus == PlayStatus.PLAYING) {
            stopSounds();
            setPlayStatus(PlayStatus.PAUSED);
        }
    }

    public void play() {
        setPlayStatus(PlayStatus.PLAYING);
        startSounds();
    }

    /**
     * Returns true only when a PAUSED player was restarted; PlayerGroup.resumeAll uses this to
     * report whether anything resumed.
     */
    public boolean resumePlayer() {
        boolean isResumed = false;
        if (playStatus == PlayStatus.PAUSED) {
            startSounds();
            setPlayStatus(PlayStatus.PLAYING);
            isResumed = true;
        }
        return isResumed;
    }

    public abstract void setPitch(float pitch);

    /**
     * Publishes on every call, even when the status is unchanged.
     */
    public void setPlayStatus(PlayStatus playStatus) {
        this.playStatus = playStatus;
        playTopic.onNext(playStatus);
    }

    public abstract void setScaledVolume(int volume, int max);

    /**
     * Unlike pause, this runs from any status, including an already STOPPED player.
     */
    public void stop() {
        stopSounds();
        setPlayStatus(PlayStatus.STOPPED);
    }

    public abstract void startSounds();

    public abstract void stopSounds();

    @Override
    public String toString() {
        return name;
    }

    public enum PlayStatus {
        STOPPED,
        PLAYING,
        PAUSED;
    }
}
