// Stand-in for Firebase Auth's FirebaseUser. Its ID token follows the token contract shared with
// the backend stand-in: the uid itself for a signed-in user, "anon:" + uid for an anonymous one.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final boolean anonymous;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, boolean anonymous, String displayName, String email) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** Local accounts carry no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** Tokens never expire here, so forceRefresh makes no difference. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(anonymous ? "anon:" + uid : uid));
    }
}
