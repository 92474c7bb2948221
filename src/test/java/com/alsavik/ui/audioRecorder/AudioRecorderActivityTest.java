/*
 * Tests the recorder screen under Robolectric: a full record, stop, play, edit and save round, a
 * microphone that fails to start, a denied microphone permission, and picking a recording from the
 * list. Each test builds the activity fresh and drives it by clicking views. Results from the
 * screens it starts are fed back through receiveResult, so those screens never actually run.
 * Microphone output is simulated by writing bytes to the recording's path and registering them
 * through mediaFile before recording is stopped.
 */
package com.alsavik.ui.audioRecorder;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsavik.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestSupport;
import testing.FailingRecorder;
import testing.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderActivityTest {
    @Before
    public void setUp() {
        MediaStoreProvider.install();
    }

    @Test
    public void recordsStopsPlaysEditsAndReturnsTheRecording() throws Exception {
        // Both permissions are granted up front, so clicking record skips the permission request
        // seen in the denial test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        SeekBar volume = recorder.findViewById(R.id.track_seek_bar);
        // The seek bar sets the music stream volume directly: progress 3 gives volume 3.
        volume.setProgress(3);
        assertEquals(3, ((AudioManager) recorder.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // The file name is REC plus the time of the click, to the second. Formatting the time
        // before and after the click lets the name fall on either side of a second boundary.
        SimpleDateFormat name = new SimpleDateFormat("'REC'MMddyyyyHHmmss'.m4a'");
        String before = name.format(new Date());
        recorder.findViewById(R.id.record_image).performClick();
        String after = name.format(new Date());
        // Idled so the timer's first update runs; right after start it reads 00:00.
        shadowOf(Looper.getMainLooper()).idle();
        TextView timer = recorder.findViewById(R.id.tv_timer);
        assertEquals("00:00", timer.getText().toString());
        recorder.findViewById(R.id.stop_record_image).performClick(); // nothing recorded yet: goes on
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.done_disable).getVisibility());
        // Two seconds of looper time move the timer to 00:02 while recording continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", timer.getText().toString());

        ShadowMediaRecorder mic = shadowOf(recorder.getMediaRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        File file = new File(recorder.getFilePath());
        assertTrue(file.getName(), file.getName().equals(before) || file.getName().equals(after));
        assertEquals(file.getPath(), mic.getOutputPath());
        // The recording goes into Music/Alsavik under public external storage, the same folder
        // makeRecording uses.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Alsavik"),
                file.getParentFile());
        Files.write(file.toPath(), new byte[32000]); // what the microphone wrote: two seconds
        // mediaFile reads 32000 bytes as 32000 / 16 = 2000 ms, which is where the 00:02 duration
        // checked below comes from.
        AppTestSupport.mediaFile(file.getPath(), new byte[32000]);

        recorder.findViewById(R.id.stop_record_image).performClick();
        recorder.findViewById(R.id.done).performClick();
        // Loading the finished recording must close every cursor it opened on the media store.
        assertEquals(0, MediaStoreProvider.openCursors());
        assertEquals(file.getName(), ((TextView) recorder.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("00:02", ((TextView) recorder.findViewById(R.id.rec_duration)).getText().toString());
        ImageView play = recorder.findViewById(R.id.track_play_button);
        play.performClick();
        // The activity's own mediaPlayer plays the recording, and the button switches to the pause
        // drawable.
        assertTrue(recorder.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_button, shadowOf(play.getDrawable()).getCreatedFromResId());

        recorder.findViewById(R.id.tv_edit).performClick();
        // Edit starts the editor for a result and passes the recording's path.
        Intent edit = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(AudioEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(file.getPath(), edit.getStringExtra("FILE_PATH"));
        // take1.m4a is never created here; only the editor's result extras are simulated, and the
        // recorder shows the returned duration.
        String trimmed = new File(file.getParent(), "take1.m4a").getPath();
        shadowOf(recorder).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("uri", trimmed).putExtra("duration", "00:01"));
        assertEquals("00:01", ((TextView) recorder.findViewById(R.id.rec_duration)).getText().toString());

        // Saving returns the edited path as a Uri, not the original recording.
        recorder.findViewById(R.id.save_tv).performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(Uri.parse(trimmed), shadowOf(recorder).getResultIntent().getParcelableExtra("uri"));
    }

    @Test
    @Config(shadows = FailingRecorder.BusyMicrophone.class)
    public void aRecordingThatCannotStartSaysSoAndKeepsTheRecordButton() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.record_image).performClick();
        // After two seconds the failure toast is shown and the screen is back in its idle state:
        // record button visible, recording label and timer hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(recorder.getString(R.string.recording_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_image).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.tv_recording).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.tv_timer).getVisibility());
    }

    @Test
    public void aPermanentMicrophoneDenialExplainsHowToAllowIt() {
        // No permissions are granted, so clicking record asks for both with request code 0.
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.record_image).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[] {RECORD_AUDIO, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // With both permissions denied, a dialog headed with the microphone explanation appears
        // and the record button stays visible.
        recorder.onRequestPermissionsResult(0, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TextView head = ShadowDialog.getLatestDialog().findViewById(R.id.tv_head_layout_permission_dialog);
        assertEquals(recorder.getString(R.string.permission_microphone), head.getText().toString());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_image).getVisibility());
    }

    @Test
    public void aRecordingPickedFromTheListIsReturned() {
        // Only READ_EXTERNAL_STORAGE is granted before the list is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.list).performClick();
        Intent list = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(RecordingsActivity.class.getName(), list.getComponent().getClassName());
        // This is the same extra RecordingsActivityTest passes when it expects a picked recording
        // back.
        assertEquals("track_composer", list.getStringExtra("intent_from_record"));

        Uri picked = Uri.parse("/storage/Music/Alsavik/take.m4a");
        // The Uri picked in the list is passed straight back as the recorder's own result, and the
        // recorder closes.
        shadowOf(recorder).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("uri", picked));
        assertTrue(recorder.isFinishing());
        assertEquals(picked, shadowOf(recorder).getResultIntent().getParcelableExtra("uri"));
    }
}
