/*
 * Loads the recording named by the "FILE_PATH" extra on an AudioLoadThread behind a cancellable
 * spinner; finishLoading then shows the waveform and selects the whole sound. startPos and endPos
 * are waveform frames, converted to milliseconds through WaveformView to seek and bound
 * EditorSession playback. Playback is polled: updateDisplay reposts refresh every 50 ms while
 * playing and pauses once the position reaches playEndMs. All seven buttons share
 * EditorClickListener, told apart by the numbers 0 to 6, and the public fields are the state these
 * helpers share with the activity.
 */
package com.alsavik.ui.audioRecorder;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavik.R;
import com.alsavik.utils.audioEditUtil.WaveformView;

import java.io.File;

import app.recordings.AudioLoadThread;
import app.recordings.DialogCancelListener;
import app.recordings.EditorClickListener;
import app.recordings.EditorPredicate;
import app.recordings.EditorRunnable;
import audio.AudioTrimmer;
import audio.EditorSession;

/**
 * Audio editor: loads the recording named by the "FILE_PATH" extra, shows its waveform with start
 * and end markers, plays the selection, crops it to a new file and returns that file ("uri") and
 * its length ("duration") as the result.
 */
public class AudioEditorActivity extends AppCompatActivity {
    /**
     * Both flags are volatile, so a write on the main thread, such as onDestroy clearing
     * keepLoading, is seen at once by other threads.
     */
    public volatile boolean keepLoading;
    public volatile boolean loadCancelled;
    public AudioTrimmer soundFile;
    public AudioTrimmer savedSoundFile;
    public File inputFile;
    public EditorSession player;
    public ProgressDialog progressDialog;
    public Handler handler;
    public String audioPath;
    public String outputPath;
    // The file of the last crop; a save replaces it.
    public String previousPath = "";
    // Marker positions in waveform pixels.
    public int startPos;
    public int endPos;
    public boolean isPlaying;
    public WaveformView waveformView;
    public TextView tvCancel;
    public TextView tvSave;
    public ImageView ivCrop;
    public ImageView ivReset;
    public ImageView startMarker;
    public ImageView endMarker;
    public boolean startVisible;
    public boolean endVisible;
    public Thread trimThread;
    private ImageView playButton;
    /**
     * End of playback in milliseconds, taken from endPos when playback starts and moved by
     * onEndPositionChanged.
     */
    private int playEndMs;
    /**
     * One instance is reused so removeCallbacks can cancel any pending refresh before another is
     * posted.
     */
    private final Runnable refresh = new EditorRunnable(this, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_editor);
        // Bound to the main looper, so every posted runnable touches views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        audioPath = getIntent().getStringExtra("FILE_PATH");
        // A missing extra leaves inputFile null.
        inputFile = audioPath == null ? null : new File(audioPath);

        waveformView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.start_marker);
        endMarker = findViewById(R.id.end_marker);
        playButton = findViewById(R.id.play);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        ivCrop = findViewById(R.id.iv_crop);
        ivReset = findViewById(R.id.iv_reset);
        tvCancel.setOnClickListener(new EditorClickListener(this, 0));
        playButton.setOnClickListener(new EditorClickListener(this, 1));
        findViewById(R.id.mark_start).setOnClickListener(new EditorClickListener(this, 2));
        findViewById(R.id.mark_end).setOnClickListener(new EditorClickListener(this, 3));
        ivReset.setOnClickListener(new EditorClickListener(this, 4));
        ivCrop.setOnClickListener(new EditorClickListener(this, 5));
        tvSave.setOnClickListener(new EditorClickListener(this, 6));
        // Reset stays off until an edit enables it; resetEdit turns it off again and turns crop
        // back on.
        ivReset.setEnabled(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.please_wait);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelListener(this, 0));
        progressDialog.show();

        // Both flags are set before the load thread starts.
        keepLoading = true;
        loadCancelled = false;
        new AudioLoadThread(this, new EditorPredicate(this, 0)).start();
    }

    /**
     * Runs on the UI thread once the sound is decoded: the whole sound is selected.
     */
    public static void finishLoading(AudioEditorActivity activity) {
        activity.waveformView.setSoundFile(activity.soundFile);
        activity.startPos = 0;
        // The whole sound is selected: endPos equals the frame count of the loaded sound.
        activity.endPos = activity.waveformView.maxPos();
        // The completion callback only posts handlePause, so the pause and its view updates run on
        // the main looper.
        activity.player.setOnCompletionListener(() -> activity.handler.post(activity::handlePause));
        activity.handler.post(new EditorRunnable(activity, 1));
        activity.handler.post(new EditorRunnable(activity, 2));
        activity.updateDisplay();
    }

    /**
     * Plays from startPosition to the end marker, or stops a running playback.
     */
    public synchronized void onPlay(int startPosition) {
        // A second call while playing acts as a toggle and stops playback.
        if (isPlaying) {
            handlePause();
            return;
        }
        if (player == null) {
            return;
        }
        // The end is captured before starting so updateDisplay knows where to stop.
        playEndMs = waveformView.pixelsToMillis(endPos);
        player.seekTo(waveformView.pixelsToMillis(startPosition));
        player.start();
        isPlaying = true;
        updateDisplay();
    }

    private synchronized void handlePause() {
        if (player != null) {
            player.stop();
        }
        isPlaying = false;
        updateDisplay();
    }

    /**
     * Draws the selection, moves the markers and, while playing, the playback line.
     */
    public synchronized void updateDisplay() {
        // Clearing the pending refresh first keeps repeated calls from stacking extra polling
        // loops.
        handler.removeCallbacks(refresh);
        int playback = -1;
        if (isPlaying) {
            int now = player.getCurrentPosition();
            // Playback is checked only on each poll, so it can run up to about 50 ms past the end
            // marker before it stops.
            if (now >= playEndMs) {
                handlePause();
                return;
            }
            playback = waveformView.millisToPixels(now);
            handler.postDelayed(refresh, 50);
        }
        waveformView.setParameters(startPos, endPos, playback);
        startMarker.setTranslationX(waveformView.viewX(startPos));
        // Subtracting the marker's width lines up its right edge with the end position.
        endMarker.setTranslationX(waveformView.viewX(endPos) - endMarker.getWidth());
        playButton.setImageResource(isPlaying ? R.drawable.pause_button : R.drawable.play_button);
    }

    public void onEndPositionChanged() {
        if (isPlaying) {
            // Only needed while playing; onPlay reads endPos afresh on the next start.
            playEndMs = waveformView.pixelsToMillis(endPos);
        }
    }

    /**
     * Selects the whole sound again.
     */
    public void resetEdit() {
        startPos = 0;
        endPos = waveformView.maxPos();
        ivCrop.setEnabled(true);
        ivReset.setEnabled(false);
        updateDisplay();
    }

    @Override
    protected void onDestroy() {
        // Clearing this first tells the load work to stop before the player and dialog are
        // released.
        keepLoading = false;
        handler.removeCallbacks(refresh);
        if (player != null) {
            player.release();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
