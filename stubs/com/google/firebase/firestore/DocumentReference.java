// Stand-in for Cloud Firestore's DocumentReference: reads, writes and watches one in-memory
// document of the FirebaseFirestore stand-in.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    public Task<Void> set(Map<String, Object> data) {
        firestore.write(path, data, false);
        return Tasks.forResult(null);
    }

    /** Fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.write(path, data, true)) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        return Tasks.forResult(null);
    }

    /** The listener gets the current snapshot at once, then one after each write. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
