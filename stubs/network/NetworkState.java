// Compile-only stand-in for Firestore's OnlineState, named by library fragments; nothing in the app runs it.
package network;

public enum NetworkState {
    UNKNOWN, OFFLINE
}
