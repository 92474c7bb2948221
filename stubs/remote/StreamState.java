// Compile-only stand-in for Firestore's stream State, named by library fragments; nothing in the app runs it.
package remote;

public enum StreamState {
    Initial, Open, Backoff
}
