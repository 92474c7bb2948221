// Stand-in for Firebase Auth's GetTokenResult: the ID token of a user (see FirebaseUser.getIdToken).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
