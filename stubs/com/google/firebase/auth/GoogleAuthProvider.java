// Stand-in for Firebase Auth's GoogleAuthProvider: turns a Google account's ID token (from the
// Google Sign-In stand-in, the account's email) into a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is dropped; Firebase Auth also accepts a credential carrying only an
        // access token.
        return new AuthCredential("google.com", idToken);
    }
}
