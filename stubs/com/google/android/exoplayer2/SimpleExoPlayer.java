// Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps the volume, speed and pitch, repeat mode,
// media sources, play-when-ready and listeners, and plays the first media source with
// android.media.MediaPlayer ("asset:///path" from the app's assets, other URIs as they are).
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<MediaSource> mediaSources = new ArrayList<>();
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    private SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters;
        if (prepared && mediaPlayer.isPlaying()) {
            applyPlaybackParameters();
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    /**
     * resetPosition is ignored, unlike ExoPlayer, which resets the playback position when it is
     * true; the new list is only read at the next prepare().
     */
    public void setMediaSources(List<MediaSource> sources, boolean resetPosition) {
        mediaSources.clear();
        mediaSources.addAll(sources);
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Opens the first media source; playback starts once it is ready if play-when-ready is set.
     */
    public void prepare() {
        release();
        if (mediaSources.isEmpty()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            // Only the first media source is played, unlike ExoPlayer, which plays the whole list
            // in order.
            Uri uri = mediaSources.get(0).getMediaItem().uri;
            if ("asset".equals(uri.getScheme())) {
                try (AssetFileDescriptor fd = context.getAssets().openFd(uri.getPath().substring(1))) {
                    player.setDataSource(fd);
                }
            } else {
                player.setDataSource(context, uri);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("SimpleExoPlayer", "cannot open media", e);
            release();
            return;
        }
        player.setVolume(volume, volume);
        player.setLooping(repeatMode != REPEAT_MODE_OFF);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                start();
            }
        });
        // Listeners only ever hear STATE_ENDED here, unlike ExoPlayer, which also reports its
        // buffering and ready states.
        player.setOnCompletionListener(mp -> {
            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, STATE_ENDED);
            }
        });
        player.prepareAsync();
    }

    /**
     * reset is ignored, unlike ExoPlayer, where true also clears the media sources; here they stay
     * for the next prepare().
     */
    public void stop(boolean reset) {
        release();
    }

    private void start() {
        mediaPlayer.start();
        applyPlaybackParameters();
    }

    private void applyPlaybackParameters() {
        mediaPlayer.setPlaybackParams(new PlaybackParams()
                .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
