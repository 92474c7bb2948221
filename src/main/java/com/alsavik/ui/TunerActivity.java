/*
 * While the tuner screen is in front, reads the microphone on a background thread, finds the pitch
 * of each full buffer with detectPitch and appends the rounded hertz to frequencies on the main
 * thread. A subscription to PlayerGroup.frequencyTopic keeps the frequency and offset labels
 * current. onResume subscribes, refreshes the labels and starts recording; onPause stops the
 * thread, releases the recorder and disposes the subscription, so readings only accumulate between
 * those two callbacks. The capture and play buttons share one listener class, told apart by the
 * numbers 0 and 1.
 */
package com.alsavik.ui;

import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alsavik.R;
import com.alsavik.model.MusicalScale;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickHandler;
import app.listeners.HostFragment;
import app.listeners.PlaybackClickListener;
import app.listeners.TablaActionListener;
import app.listeners.TunerButtonListener;
import app.listeners.TunerFrequencyListener;
import formatting.FrequencyFormatter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceManager;

/**
 * Tunes the players to the user's voice: while the screen is shown the microphone is read, the
 * pitch of each buffer is found by autocorrelation and kept in frequencies (whole hertz); capture
 * picks the scale from those readings.
 */
public class TunerActivity extends AppCompatActivity {
    /**
     * At 44100 Hz a 4096-sample buffer covers about 93 ms (4096 / 44100 ≈ 0.093 s), so each
     * reading describes roughly a tenth of a second of sound.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int BUFFER_SIZE = 4096;
    // Pitches searched, in hertz.
    private static final int MIN_FREQUENCY = 60;
    /**
     * These bound the lags detectPitch searches: at 44100 Hz, minLag = 44100 / 1000 = 44 samples
     * and maxLag = min(44100 / 60 = 735, 4096 / 2 = 2048) = 735.
     */
    private static final int MAX_FREQUENCY = 1000;

    // Readings since the last capture; only touched on the main thread.
    public final List<Integer> frequencies = new ArrayList<>();
    public float tunedFrequency;
    /**
     * Incremented on the main thread in the same posted task that adds to frequencies, so it grows
     * in step with that list.
     */
    public int sampleCount;

    private TextView scaleName;
    private TextView frequencyLabel;
    private TextView offsetLabel;
    private Disposable frequencySubscription;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Volatile so the record thread's loop sees the false written on the main thread by
     * stopRecording and exits.
     */
    private volatile boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner);
        scaleName = findViewById(R.id.tuner_scale_name);
        frequencyLabel = findViewById(R.id.tuner_frequency);
        offsetLabel = findViewById(R.id.tuner_offset);
        Button playButton = findViewById(R.id.tuner_play_button);
        // The capture button's listener also receives the play button; the trailing 0 and 1 select
        // which action each listener performs.
        findViewById(R.id.tuner_capture_button).setOnClickListener(new TunerButtonListener(this, playButton, 0));
        playButton.setOnClickListener(new TunerButtonListener(this, playButton, 1));
        // The label starts out matching whether any player is already playing when the screen
        // opens.
        playButton.setText(PlayerGroup.isAnyPlaying() ? R.string.stop : R.string.start);
        findViewById(R.id.tuner_octave_up).setOnClickListener(TablaActionListener.OCTAVE_UP_LISTENER);
        findViewById(R.id.tuner_octave_down).setOnClickListener(PlaybackClickListener.octaveDown);
        findViewById(R.id.tuner_back).setOnClickListener(new ClickHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results are delivered on the main thread so the listener can touch views; the Disposable
        // is kept so onPause can end the subscription.
        frequencySubscription = PlayerGroup.frequencyTopic.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TunerFrequencyListener(this, 0));
        refreshFrequency();
        startRecording();
    }

    @Override
    protected void onPause() {
        // Stopping here frees the microphone whenever the screen leaves the front; onResume starts
        // a new recorder and thread.
        stopRecording();
        if (frequencySubscription != null) {
            frequencySubscription.dispose();
            frequencySubscription = null;
        }
        super.onPause();
    }

    /** Shows the stored scale, the current frequency and its offset from the scale. */
    public void refreshFrequency() {
        // Falls back to C3 when no scale has been stored.
        MusicalScale scale = PreferenceManager.get(PlayerGroup.scaleKey, MusicalScale.C3);
        scaleName.setText(HostFragment.formatScale(scale));
        showFrequency(PlaybackManager.getFrequency());
    }

    public void showFrequency(float frequency) {
        frequencyLabel.setText(FrequencyFormatter.formatFrequency(frequency));
        offsetLabel.setText(FrequencyFormatter.formatOffset(PlaybackManager.getFrequencyDifference()));
    }

    private void startRecording() {
        // Returns without recording if a thread is already running or the permission is missing;
        // nothing here asks for the permission, so no readings arrive until it is granted and the
        // screen resumes.
        if (recording || ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO")
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // getMinBufferSize is in bytes, and BUFFER_SIZE * 2 = 8192 bytes is exactly one read
            // of 4096 16-bit samples, so the buffer holds at least one full read.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, BUFFER_SIZE * 2));
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        recording = true;
        // The thread keeps its own reference, so it is not affected when releaseRecorder nulls the
        // field.
        final AudioRecord record = audioRecord;
        recordThread = new Thread(() -> {
            short[] buffer = new short[BUFFER_SIZE];
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                // Short reads and negative error codes are skipped, so only full buffers are
                // analysed.
                if (read < BUFFER_SIZE) {
                    continue;
                }
                float pitch = detectPitch(buffer, SAMPLE_RATE);
                if (pitch > 0) {
                    final int hz = Math.round(pitch);
                    // frequencies is a plain ArrayList; posting each add to the UI thread keeps
                    // every access to it on the main thread.
                    runOnUiThread(() -> {
                        frequencies.add(hz);
                        sampleCount++;
                    });
                }
            }
        });
        recordThread.start();
    }

    private void stopRecording() {
        recording = false;
        if (recordThread != null) {
            try {
                // Waits at most 500 ms for the loop to notice the flag; the recorder is released
                // afterwards whether or not the thread has ended.
                recordThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (audioRecord != null) {
            try {
                // stop throws IllegalStateException on a recorder that never started; ignoring it
                // lets release still run.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Pitch of a buffer by normalized autocorrelation, or 0 when it holds silence or no clear
     * period. The shortest lag whose correlation is close to the best one is taken, so that a
     * multiple of the period is not mistaken for it.
     */
    public static float detectPitch(short[] samples, int sampleRate) {
        int minLag = sampleRate / MAX_FREQUENCY;
        int maxLag = Math.min(sampleRate / MIN_FREQUENCY, samples.length / 2);
        // Every lag is compared over the same n samples: with the numbers above, n = 4096 − 735 −
        // 1 = 3360.
        int n = samples.length - maxLag - 1;
        double energy = 0;
        for (short s : samples) {
            energy += (double) s * s;
        }
        // Below about -60 dBFS the buffer counts as silence.
        if (energy / samples.length < 1000) {
            return 0;
        }
        // One slot past maxLag so that corr[maxLag + 1] exists for the neighbour test at maxLag;
        // that extra lag is computed but never counted toward best.
        double[] corr = new double[maxLag + 2];
        double best = 0;
        for (int lag = minLag; lag <= maxLag + 1; lag++) {
            double sum = 0, e1 = 0, e2 = 0;
            for (int i = 0; i < n; i++) {
                sum += (double) samples[i] * samples[i + lag];
                e1 += (double) samples[i] * samples[i];
                e2 += (double) samples[i + lag] * samples[i + lag];
            }
            // Normalizing by both windows' energies keeps the value between −1 and 1; a window
            // with no energy counts as 0.
            corr[lag] = e1 > 0 && e2 > 0 ? sum / Math.sqrt(e1 * e2) : 0;
            if (lag <= maxLag && corr[lag] > best) {
                best = corr[lag];
            }
        }
        // A best correlation under 0.6 is treated as no clear period and yields 0.
        if (best < 0.6) {
            return 0;
        }
        // The first local maximum within 90% of best wins: if lag 200 reaches 0.95 and lag 100
        // reaches 0.9, lag 100 qualifies (0.9 ≥ 0.855) and gives 44100 / 100 = 441 Hz rather than
        // 220.5 Hz.
        for (int lag = minLag + 1; lag <= maxLag; lag++) {
            if (corr[lag] >= 0.9 * best && corr[lag] >= corr[lag - 1] && corr[lag] >= corr[lag + 1]) {
                // A parabola through the peak and its neighbours gives the lag between samples.
                double denominator = corr[lag - 1] - 2 * corr[lag] + corr[lag + 1];
                // Example: corr 0.8, 0.9, 0.85 around lag 100 gives denominator −0.15 and shift
                // 0.5 × (−0.05) / (−0.15) ≈ 0.167, so the pitch is 44100 / 100.167 ≈ 440.3 Hz.
                double shift = denominator == 0 ? 0 : 0.5 * (corr[lag - 1] - corr[lag + 1]) / denominator;
                return (float) (sampleRate / (lag + shift));
            }
        }
        // Reached when no lag in range is a qualifying local maximum.
        return 0;
    }
}
