// Stand-in for Firebase Storage's UploadTask: the upload is done by the time the task is returned
// (see StorageReference.putFile), so progress is reported once, with all bytes in.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    UploadTask(TaskSnapshot snapshot, Exception error) {
        complete(snapshot, error);
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        addOnSuccessListener(listener::onProgress);
        return this;
    }

    public static class TaskSnapshot {
        private final StorageReference reference;

        TaskSnapshot(StorageReference reference) {
            this.reference = reference;
        }

        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference);
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
