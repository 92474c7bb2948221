package audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Plays the decoded samples of an AudioTrimmer through an AudioTrack, from any position.
 */
public final class EditorSession {
    /**
     * Told the share of the work done so far (0..1); returning false stops it.
     */
    public interface Predicate {
        boolean isEnabled(double fractionDone);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int channels;
    private final int numSamples;
    private final AudioTrack audioTrack;
    private final short[] buffer;
    // The same samples as bytes in the device's order, as the track is fed.
    private final ByteBuffer bytes;
    // Sample (per channel) where the current playback began.
    private int playbackStart;
    private volatile boolean keepPlaying;
    private Thread playThread;
    private OnCompletionListener onCompletionListener;

    public EditorSession(AudioTrimmer sound) {
        samples = sound.getSamples();
        sampleRate = sound.getSampleRate();
        channels = sound.getChannels();
        numSamples = sound.getNumSamples();
        int channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        // At least half a second of 16-bit samples.
        int bufferSize = Math.max(minSize, sampleRate * channels);
        buffer = new short[bufferSize / 2];
        bytes = ByteBuffer.allocate(buffer.length * 2).order(ByteOrder.nativeOrder());
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                stop();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
            }
        });
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        keepPlaying = true;
        audioTrack.flush();
        audioTrack.setNotificationMarkerPosition(Math.max(1, numSamples - 1 - playbackStart));
        audioTrack.play();
        playThread = new Thread(() -> {
            ShortBuffer source = samples.duplicate();
            source.position(Math.min(source.limit(), playbackStart * channels));
            while (keepPlaying && source.hasRemaining()) {
                int count = Math.min(buffer.length, source.remaining());
                source.get(buffer, 0, count);
                bytes.clear();
                bytes.asShortBuffer().put(buffer, 0, count);
                audioTrack.write(bytes.array(), 0, count * 2);
            }
        });
        playThread.start();
    }

    public void pause() {
        if (isPlaying()) {
            audioTrack.pause();
        }
    }

    public void stop() {
        if (isPlaying() || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            keepPlaying = false;
            audioTrack.pause();
            audioTrack.stop();
            if (playThread != null && playThread != Thread.currentThread()) {
                try {
                    playThread.join();
                } catch (InterruptedException ignored) {
                }
            }
            playThread = null;
            audioTrack.flush();
        }
    }

    public void release() {
        stop();
        audioTrack.release();
    }

    /**
     * Playback continues from msec once start() is called; a running playback is restarted there.
     */
    public void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        stop();
        playbackStart = Math.max(0, Math.min(numSamples, (int) (msec * (sampleRate / 1000.0))));
        if (wasPlaying) {
            start();
        }
    }

    public int getCurrentPosition() {
        return (int) ((playbackStart + audioTrack.getPlaybackHeadPosition()) * (1000.0 / sampleRate));
    }
}
