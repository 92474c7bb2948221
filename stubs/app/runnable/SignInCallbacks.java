// Compile-only stand-in for Play services' sign-in callbacks, named by library fragments; nothing in the app runs it.
package app.runnable;

public interface SignInCallbacks {
}
