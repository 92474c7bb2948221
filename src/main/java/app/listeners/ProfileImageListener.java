/*
 * Keeps the activity's profile image in step with a Firestore document: the profileImage field of
 * each snapshot is loaded through Glide, circle-cropped, into the activity's image view.
 */
package app.listeners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.alsavik.ui.TabActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileImageListener implements EventListener<DocumentSnapshot> {
    public final TabActivity activity;

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        TabActivity tabActivity = this.activity;
        Intrinsics.checkNotNullParameter(tabActivity, "this$0");
        // A null snapshot, as when an error is reported, is ignored; the error itself is not read.
        if (snapshot == null) {
            return;
        }

        String profileImage = snapshot.getString("profileImage");
        // Glide refuses a destroyed activity, so snapshots that arrive after destruction are
        // skipped.
        if (!tabActivity.isDestroyed()) {
            Glide.with(tabActivity).load(profileImage).apply(new RequestOptions().circleCrop()).into(tabActivity.getProfileImage());
        }

    }

    public ProfileImageListener(TabActivity activity) {
        this.activity = activity;
    }
}
