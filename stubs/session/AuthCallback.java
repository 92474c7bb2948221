// Compile-only stand-in for firebase-auth's sign-in callback, named by library fragments; nothing in the app runs it.
package session;

public interface AuthCallback {
    void onResult(Object tokenResponse, AuthUser user);
}
