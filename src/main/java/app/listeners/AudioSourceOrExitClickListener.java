/*
 * Routes dialog clicks to one of two hosts, chosen by which constructor made the listener: the
 * composer fragment constructor sets kind 0 and the tab activity constructor sets kind 1, and
 * onClick casts target back to that host. For kind 0 the clicked position chooses between an audio
 * file picker and the recorder activity, each started for a result with its own request code. The
 * exit path stops all players, the mixer service and every activity of the task, then publishes an
 * exit tracking event.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.alsavik.service.AudioMixerService;
import com.alsavik.ui.ComposerFragment;
import com.alsavik.ui.TabActivity;
import com.alsavik.ui.audioRecorder.AudioRecorderActivity;
import com.alsavik.utils.TrackingSource;

import playback.PlayerGroup;
import app.song.ForegroundState;

/**
 * Dialog click listener. Kind 0 handles the composer's audio source choice
 * (0: pick an audio file, asking for storage permission first; 1: record);
 * other kinds stop playback and close the tab activity's task.
 */
public final class AudioSourceOrExitClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;


    public final void onClick(final DialogInterface dialog, final int i) {
        switch (kind) {
            case 0: {
                final ComposerFragment fragment = (ComposerFragment) target;
                if (i == 0) {
                    // Without read permission, this click only sends the permission request with
                    // code 3 and no picker opens.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                    } else {
                        final Intent intent = new Intent();
                        intent.setType("audio/*");
                        intent.setAction("android.intent.action.GET_CONTENT");
                        // Request code 1 marks a picked audio file and code 2 (below) a recording,
                        // so the fragment's result handling can tell the two apart.
                        fragment.startActivityForResult(intent, 1);
                    }
                } else if (i == 1) {
                    fragment.startActivityForResult(new Intent(fragment.getContext(), AudioRecorderActivity.class), 2);
                }
                break;
            }

            default: {
            final TabActivity activity = (TabActivity) target;
            PlayerGroup.stopAll();
            // The playback service and its notification end with the app.
            activity.stopService(new Intent(activity, AudioMixerService.class));
            // finishAffinity closes this activity and every activity below it in the same task.
            activity.finishAffinity();
            dialog.dismiss();
            // The exit event is published last, after the dialog is dismissed.
            ForegroundState.source.onNext(TrackingSource.EXIT);
            }
            break;
        }
    }

    public AudioSourceOrExitClickListener(final ComposerFragment composerFragment) {
        super();
        this.kind = 0;
        this.target = composerFragment;
    }

    public AudioSourceOrExitClickListener(final TabActivity tabActivity) {
        super();
        this.kind = 1;
        this.target = tabActivity;
    }
}
