// Stand-in for Firebase Storage's FirebaseStorage: objects are files kept under the app's cache
// directory (firebase-storage/<path>), and their download URLs are `file:` URLs.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static Context context() {
        return ActivityThread.currentApplication();
    }

    static File fileFor(String path) {
        return new File(new File(context().getCacheDir(), "firebase-storage"), path);
    }
}
