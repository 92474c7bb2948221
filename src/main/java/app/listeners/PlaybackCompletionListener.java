/*
 * Restores a screen's playback UI when a MediaPlayer finishes. Each constructor stores its screen
 * together with a kind code, and onCompletion switches on that code. For TrackRecordActivity and
 * AudioRecorderActivity, the play/pause image is set back to play_button. For RecordingsFragment
 * and RecordingsActivity, togglePlaying(-1) is called and the list adapter is told its data
 * changed, so the list redraws.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.recordings.RecordingsFragment;
import com.alsavik.R;
import com.alsavik.ui.TrackRecordActivity;
import com.alsavik.ui.audioRecorder.AudioRecorderActivity;
import com.alsavik.ui.audioRecorder.RecordingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlaybackCompletionListener(TrackRecordActivity trackRecordActivity) {
        this.kind = 0;
        this.target = trackRecordActivity;
    }

    public PlaybackCompletionListener(AudioRecorderActivity app) {
        this.kind = 1;
        this.target = app;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch(kind) {
            case 0 : {
                TrackRecordActivity activity = (TrackRecordActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getPlayPauseBtn().setImageDrawable(activity.getDrawable(R.drawable.play_button));
                return;

            }
            case 1 : {
                AudioRecorderActivity activity = (AudioRecorderActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView imageView = activity.playPauseBtn;
                // If playPauseBtn was never set, a Kotlin uninitialized-property exception is
                // thrown instead of the image being skipped.
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playPauseBtn");
                    throw null;
                }
                imageView.setImageDrawable(activity.getDrawable(R.drawable.play_button));
                return;
            }
            case 2: {
                RecordingsFragment app = (RecordingsFragment)target;
                Intrinsics.checkNotNullParameter(app, "this$0");
                // The fragment's adapter may be null. In that case only togglePlaying runs and
                // nothing is redrawn.
                app.togglePlaying(-1);
                RecyclerView.Adapter<?> adapter = app.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            // Reached only by kind 3, which the RecordingsActivity constructor sets. Unlike the
            // fragment branch, this adapter is not checked for null.
            default: {
                RecordingsActivity activity = (RecordingsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.togglePlaying(-1);
                activity.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public PlaybackCompletionListener(RecordingsActivity app) {
        this.kind = 3;
        this.target = app;
    }

    public PlaybackCompletionListener(RecordingsFragment app) {
        this.kind = 2;
        this.target = app;
    }
}
