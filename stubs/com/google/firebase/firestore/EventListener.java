// Stand-in for Cloud Firestore's EventListener: told each new snapshot, or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
