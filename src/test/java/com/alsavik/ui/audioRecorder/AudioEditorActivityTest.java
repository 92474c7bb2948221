/*
 * Drives the audio editor under Robolectric: marking a selection while audio plays, checking what
 * reaches the speaker, cropping to a new file and returning it. It also covers an empty selection
 * and a crop that cannot be read back when saving. Each recording from makeRecording is a 16-bit
 * ramp in which every sample is distinct, so the tests can compare exact byte slices. Playback
 * runs on another thread, and the listener in setUp hands control back and forth through the
 * written and gate semaphores, so a marker click lands while a known chunk is being played.
 */
package com.alsavik.ui.audioRecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestSupport;
import testing.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorActivityTest {
    /**
     * Every byte handed to the speaker, in order. It is locked on itself because the playback
     * thread writes it while the test thread resets and reads it.
     */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /**
     * Gains one permit per speaker write, released only after the bytes are in played, so
     * acquiring a permit proves a chunk was delivered.
     */
    private final Semaphore written = new Semaphore(0);
    /**
     * Starts with no permits, so each write blocks the playback thread until the test releases
     * one; releasing many at once lets playback run on.
     */
    private final Semaphore gate = new Semaphore(0);

    @Before
    public void setUp() {
        // Installed before makeRecording runs, since makeRecording inserts each recording into the
        // media store.
        MediaStoreProvider.install();
        // Each write to the speaker is recorded and then held until the test lets playback go on.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
            written.release();
            gate.acquireUninterruptibly();
        });
    }

    @Test
    public void marksPlaysAndTrimsARecordingToAShorterListedOne() throws Exception {
        File source = AppTestSupport.makeRecording("take.m4a", 2000);
        byte[] pcm = Files.readAllBytes(source.toPath());
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get();
        // The end marker turning fully opaque marks the end of loading, and the progress dialog
        // must be gone by then.
        AppTestSupport.idleUntil(() -> editor.endMarker.getAlpha() == 1f);
        assertFalse(editor.progressDialog.isShowing());
        assertEquals(16, editor.waveformView.maxPos()); // 16000 samples in frames of 1024

        // Marks start and end while the first and the second half second play.
        View play = editor.findViewById(R.id.play);
        play.performClick();
        // Waits for the first chunk; the playback thread then blocks in the listener, so the start
        // mark is taken during that write.
        awaitWrite();
        editor.findViewById(R.id.mark_start).performClick();
        // Lets exactly one more write through, so the end mark falls one chunk after the start
        // mark.
        gate.release();
        awaitWrite();
        editor.findViewById(R.id.mark_end).performClick();
        // Enough permits that the rest of playback does not block before the second click stops
        // it.
        gate.release(100);
        play.performClick();
        // Positions are in frames of 1024 samples.
        assertEquals(4, editor.startPos);
        assertEquals(8, editor.endPos);

        // Playing the selection starts at the start marker and stops at the end marker.
        written.drainPermits();
        synchronized (played) {
            played.reset();
        }
        play.performClick();
        awaitWrite();
        synchronized (played) {
            // Frame 4 begins at byte 4 × 1024 × 2 = 8192, so the first 8000 bytes played must be
            // the ramp from there; copyOf pads with zeros if less was written, which fails the
            // check.
            assertArrayEquals(Arrays.copyOfRange(pcm, 8192, 16192), Arrays.copyOf(played.toByteArray(), 8000));
        }
        // After 100 ms of main-looper time, playback has reached the end marker and stopped by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(editor.isPlaying);

        editor.ivCrop.performClick();
        // The crop finishes off the main thread, so the looper is idled until its toast appears.
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        File trimmed = new File(source.getParent(), "take1.m4a");
        assertEquals("Saved as take1.m4a", ShadowToast.getTextOfLatestToast());
        // Registers the crop's bytes with the media classes so that saving can read it back as
        // audio; the third test leaves this step out.
        AppTestSupport.mediaFile(trimmed.getPath(), Files.readAllBytes(trimmed.toPath()));

        editor.tvSave.performClick();
        AppTestSupport.idleUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(trimmed.getPath(), result.getStringExtra("uri"));
        assertEquals("00:01", result.getStringExtra("duration"));
        // The crop is frames 4 to 7: bytes 8192 up to 16384, which is 4096 samples.
        assertArrayEquals(Arrays.copyOfRange(pcm, 8192, 16384), Files.readAllBytes(trimmed.toPath()));
        assertTrue(trimmed.length() < source.length());

        // Two rows are expected, although the test itself put only the source into the media
        // store.
        RecordingsActivity list = Robolectric.buildActivity(RecordingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("take", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void croppingAnEmptySelectionSaysSoAndSelectsEverything() throws Exception {
        File source = AppTestSupport.makeRecording("take.m4a", 1000);
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get();
        AppTestSupport.idleUntil(() -> editor.waveformView.maxPos() > 0);
        View play = editor.findViewById(R.id.play);
        play.performClick();
        awaitWrite();
        // Start and end are marked during the same blocked write, so both land on the same frame
        // and the selection is empty.
        editor.findViewById(R.id.mark_start).performClick();
        editor.findViewById(R.id.mark_end).performClick();
        gate.release(100);
        play.performClick();
        editor.ivCrop.performClick();
        assertEquals(editor.getString(R.string.crop_empty), ShadowToast.getTextOfLatestToast());
        // The refused crop resets the end marker to the last frame, so the whole recording is
        // selected.
        assertEquals(editor.waveformView.maxPos(), editor.endPos);
        assertFalse(new File(source.getParent(), "take1.m4a").exists());
    }

    @Test
    public void aCropThatCannotBeReadBackEndsTheSavingDialog() throws Exception {
        File source = AppTestSupport.makeRecording("take.m4a", 1000);
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get();
        AppTestSupport.idleUntil(() -> editor.waveformView.maxPos() > 0);
        // With no marks set, the crop uses the default selection; its file is never registered
        // through mediaFile.
        editor.ivCrop.performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        editor.tvSave.performClick(); // the device does not read the written crop back as audio
        // The saving dialog must close even though the read-back failed, and the editor stays
        // open.
        AppTestSupport.idleUntil(() -> !editor.progressDialog.isShowing());
        assertFalse(editor.isFinishing());
    }

    /**
     * Fails the test with "nothing played" after 10 seconds instead of hanging.
     */
    private void awaitWrite() throws InterruptedException {
        assertTrue("nothing played", written.tryAcquire(10, TimeUnit.SECONDS));
    }
}
