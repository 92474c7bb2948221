package upload;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alsavik.R;
import com.alsavik.ui.NotesAndLyricsEntryActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The track's audio could not be uploaded for note detection: the grid opens with empty notes.
 */
public final class UploadFailureListener implements OnFailureListener {
    private final NotesAndLyricsEntryActivity activity;

    public UploadFailureListener(NotesAndLyricsEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The progress dialog is closed first, so it doesn't stay up over the toast and the grid.
        activity.dialog.cancel();
        Toast.makeText(activity, R.string.upload_failed, Toast.LENGTH_SHORT).show();
        // The grid opens despite the failure, with empty notes, so the user can still enter notes
        // by hand.
        activity.initPresenter();
    }
}
