package notifier;

import android.widget.Toast;

import com.alsavik.R;
import com.alsavik.ui.audioRecorder.AudioEditorActivity;

import java.io.File;

/**
 * Tells the editor's user whether a crop was written; a written file becomes the one a save
 * replaces, a failed one lets the user crop again.
 */
public final class SavedFileNotifier implements Runnable {
    private final AudioEditorActivity activity;
    private final File outFile;

    public SavedFileNotifier(AudioEditorActivity activity, File outFile) {
        this.activity = activity;
        this.outFile = outFile;
    }

    @Override
    public void run() {
        // A missing or empty file counts as a failure, so a crop that wrote nothing never becomes
        // the file a save replaces.
        if (outFile.isFile() && outFile.length() > 0) {
            activity.previousPath = outFile.getPath();
            Toast.makeText(activity, activity.getString(R.string.editor_saved, outFile.getName()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            // The crop control is enabled again only on failure, so the user can retry that crop.
            activity.ivCrop.setEnabled(true);
        }
    }
}
