/*
 * Runs two chained success steps after a notes audio upload. Kind 0 takes the upload snapshot,
 * closes the progress dialog and asks storage for the file's download URL, registering a kind 1
 * instance for the answer. That instance stores the URL on the activity's track and hands it to
 * fetchNotes.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.UploadTask;
import com.alsavik.ui.NotesAndLyricsEntryActivity;
import tracks.SectionTrack;

public final class NotesUploadCallback implements OnSuccessListener {
    public final int kind;
    public final NotesAndLyricsEntryActivity activity;

    public NotesUploadCallback(NotesAndLyricsEntryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: 
                NotesAndLyricsEntryActivity activity = this.activity;
                UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) result;
                ProgressDialog progressDialog = activity.dialog;
                // The dialog is cancelled before the metadata check, so it closes even when no URL
                // is requested.
                progressDialog.cancel();
                StorageMetadata metadata = taskSnapshot.getMetadata();
                // Without metadata or its reference, the chain stops here and the track's audioUrl
                // is left as it was.
                if (metadata != null && metadata.getReference() != null) {
                    Task<Uri> urlTask = taskSnapshot.getStorage().getDownloadUrl();
                    NotesUploadCallback callback = new NotesUploadCallback(activity, 1);
                    // The URL callback runs on the main thread, where it works on the activity.
                    urlTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
                }
                break;
            default: NotesAndLyricsEntryActivity activity2 = this.activity;
                Uri uri = (Uri) result;
                SectionTrack track2 = activity2.audioTrack;
                String uri3 = uri.toString();
                track2.audioUrl = uri3;
                String uri2 = uri.toString();
                activity2.fetchNotes(uri2);
                break;
        }
    }
}
