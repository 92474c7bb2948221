package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsavik.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import playback.PlaybackManager;
import playback.PlayerGroup;
import testing.FailingRecorder;
import testing.MediaStoreProvider;

/**
 * Records a track, plays it back and returns its file. Also covers a recorder that fails to start.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordActivityTest {
    @After
    public void tearDown() {
        PlayerGroup.stopAll();
    }

    /**
     * Idles after each click so work posted by the click is done before asserting.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsPlaysBackAtTheChosenVolumeAndReturnsTheFile() {
        MediaStoreProvider.install();
        // Every source reports a 2000 ms duration, so the recording can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Granted up front so pressing record starts recording instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TrackRecordActivity activity = Robolectric.buildActivity(TrackRecordActivity.class).setup().get();

        click(activity, R.id.record_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recording).getVisibility());
        // After 3500 ms the timer reads 00:03, so it shows whole elapsed seconds, dropping the
        // half.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString());
        click(activity, R.id.stop_record_image);
        click(activity, R.id.done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.volume_layout).getVisibility());
        assertEquals(activity.fileName, ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        click(activity, R.id.track_play_button);
        assertTrue(activity.player.isPlaying());
        // The volume bar sets the track player's volume, the one the track plays at on the control page.
        SeekBar volume = activity.findViewById(R.id.track_seek_bar);
        // Picks a level different from the current one, so the check cannot pass just because the
        // bar already held it.
        int level = volume.getProgress() == 2 ? 3 : 2;
        volume.setProgress(level);
        // Scaled to the bar's maximum, the track player's volume must equal the bar position.
        assertEquals(level, PlaybackManager.trackPlayer.getScaledVolume(volume.getMax()));

        click(activity, R.id.save_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.parse(activity.filePath), shadowOf(activity).getResultIntent().getParcelableExtra("uri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = FailingRecorder.BusyMicrophone.class)
    public void aRecordingThatCannotStartSaysSoAndKeepsTheRecordButton() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TrackRecordActivity activity = Robolectric.buildActivity(TrackRecordActivity.class).setup().get();
        click(activity, R.id.record_image);
        // Two seconds is long enough for a running timer to have shown itself had recording
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.recording_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_recording).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_timer).getVisibility());
        // No recorder is kept after the failure.
        assertNull(activity.recorder);
    }
}
