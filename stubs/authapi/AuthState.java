// Compile-only stand-in for a firebase-auth call state, named by library fragments; nothing in the app runs it.
package authapi;

public class AuthState {
    public Object api;
    public CallbackHolder callback;
}
