// Stand-in for Firebase Storage's OnProgressListener: told an upload's progress.
package com.google.firebase.storage;

public interface OnProgressListener<TProgress> {
    void onProgress(TProgress snapshot);
}
