package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alsavik.R;
import com.alsavik.model.MusicalScale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import app.listeners.HostFragment;
import formatting.FrequencyFormatter;
import playback.PlaybackManager;
import playback.PlayerGroup;
import preferences.PreferenceManager;
import testing.AppTestSupport;

/**
 * Tunes to a sung note from microphone input and checks the pitch detector on a tone, silence and
 * noise.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerActivityTest {
    private ActivityController<TunerActivity> controller;

    @After
    public void tearDown() {
        // Only the test that builds an activity sets controller; the other leaves it null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
        PlayerGroup.stopAll();
    }

    /** Feeds the microphone a sung tone, at about the pace a device delivers it. */
    private static void sing(double hertz) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads so the sine keeps its phase from one buffer to the next.
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // Amplitude 8000 out of 32767 at 44100 samples a second. For example, 146.83
                    // Hz repeats about every 300 samples.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * hertz * sample / 44100));
                }
                try {
                    // Sleeping 20 ms per read keeps the capture loop from spinning far faster than
                    // a device would.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @Test
    public void captureTunesToTheSungNoteAndPlaysTheNornelin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        sing(MusicalScale.G3.getFrequency());
        controller = Robolectric.buildActivity(TunerActivity.class).setup();
        TunerActivity tuner = controller.get();
        // Waits for at least five readings so the capture has real data to work from.
        AppTestSupport.idleUntil(() -> tuner.frequencies.size() >= 5);

        tuner.findViewById(R.id.tuner_capture_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicalScale.G3, PreferenceManager.get(PlayerGroup.scaleKey));
        // The captured frequency must be within 1 Hz of the note's.
        assertEquals(MusicalScale.G3.getFrequency(), PlaybackManager.getFrequency(), 1f);
        assertEquals(FrequencyFormatter.formatFrequency(PlaybackManager.getFrequency()),
                ((TextView) tuner.findViewById(R.id.tuner_frequency)).getText().toString());
        // Capturing also starts the nornelin, and the play button then offers to stop.
        assertTrue(PlaybackManager.nornelin.isPlaying());
        Button play = tuner.findViewById(R.id.tuner_play_button);
        assertEquals(tuner.getString(R.string.stop), play.getText().toString());

        // An octave up keeps the note name and raises the scale number by one. Down returns to the
        // same scale.
        tuner.findViewById(R.id.tuner_octave_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicalScale up = PreferenceManager.get(PlayerGroup.scaleKey);
        assertEquals(MusicalScale.G3.getDisplayName(), up.getDisplayName());
        assertEquals(MusicalScale.G3.getScaleNumber() + 1, up.getScaleNumber());
        assertEquals(HostFragment.formatScale(up), ((TextView) tuner.findViewById(R.id.tuner_scale_name)).getText().toString());
        tuner.findViewById(R.id.tuner_octave_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicalScale.G3, PreferenceManager.get(PlayerGroup.scaleKey));

        // Readings of exactly A2 tune to A2.
        tuner.frequencies.clear();
        // The readings are set directly; four are enough for capture to use here.
        tuner.frequencies.addAll(java.util.Collections.nCopies(4, 110));
        tuner.findViewById(R.id.tuner_capture_button).performClick();
        assertEquals(MusicalScale.A2, PreferenceManager.get(PlayerGroup.scaleKey));
        // Exact readings give the note's exact frequency, hence the 0.001 tolerance.
        assertEquals(110f, PlaybackManager.getFrequency(), 0.001f);

        // Stopping stops every player, not just the nornelin.
        play.performClick();
        assertFalse(PlayerGroup.isAnyPlaying());
        assertEquals(tuner.getString(R.string.start), play.getText().toString());
        tuner.findViewById(R.id.tuner_back).performClick();
        assertTrue(tuner.isFinishing());
    }

    @Test
    public void detectsThePitchOfAToneAndNothingInSilenceOrNoise() {
        // 4096 samples at 44100 Hz is about 93 ms, roughly 13.6 periods of 146.83 Hz.
        short[] tone = new short[4096];
        short[] noise = new short[4096];
        // A fixed seed gives the same noise on every run.
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 146.83 * i / 44100));
            noise[i] = (short) (random.nextGaussian() * 8000);
        }
        assertEquals(146.83, TunerActivity.detectPitch(tone, 44100), 1.0);
        // No pitch is reported as 0, both for all-zero samples and for noise.
        assertEquals(0, TunerActivity.detectPitch(new short[4096], 44100), 0);
        assertEquals(0, TunerActivity.detectPitch(noise, 44100), 0);
    }
}
