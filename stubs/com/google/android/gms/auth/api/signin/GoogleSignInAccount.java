// Stand-in for Google Sign-In's GoogleSignInAccount: a local account, known by its name (an email).
// Its ID token is that name, which the Firebase Auth stand-in accepts as a Google credential.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getIdToken() {
        return name;
    }

    public String getEmail() {
        return name;
    }

    /**
     * The display name is the email here.
     */
    public String getDisplayName() {
        return name;
    }
}
