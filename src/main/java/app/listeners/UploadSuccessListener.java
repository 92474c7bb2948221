/*
 * Chains the two steps of a Firebase Storage profile image upload through one class. The kind 0
 * instance takes the finished upload's snapshot, hides its progress bar and asks the storage
 * reference for a download URL. It then registers a kind 1 instance, on the main thread, for that
 * URL. The kind 1 instance writes the URL string into the activity's user detail request body, and
 * nothing in this listener sends that body.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.UploadTask;
import com.alsavik.ui.EditProfileActivity;

/**
 * Success listener for the profile image upload. Kind 0 receives the upload
 * snapshot and requests the download URL; other kinds store that URL as the
 * profile image of the user detail.
 */
public final class UploadSuccessListener implements OnSuccessListener {
    public final int kind;
    public final EditProfileActivity activity;


    @Override
    public final void onSuccess(final Object it) {
        switch (kind) {
            case 0: {
                final UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) it;
                activity.binding.uploadProgress.setVisibility(View.GONE);
                // Without metadata or a reference no URL is requested, and the profile image in
                // the request body stays unchanged.
                if (taskSnapshot.getMetadata() != null && taskSnapshot.getMetadata().getReference() != null) {
                    final Task<Uri> downloadUrl = taskSnapshot.getStorage().getDownloadUrl();
                    final UploadSuccessListener listener = new UploadSuccessListener(activity, 1);
                    // TaskExecutors.MAIN_THREAD makes the second callback run on the UI thread,
                    // where it touches the activity.
                    downloadUrl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                }
                break;
            }

            default: {
                final Uri uri = (Uri) it;
                final String string = uri.toString();
                activity.userDetailRequestBody.setProfileImage(string);
                break;
            }

        }
    }

    public UploadSuccessListener(final EditProfileActivity activity, final int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
