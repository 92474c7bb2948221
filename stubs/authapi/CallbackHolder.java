// Compile-only stand-in for a firebase-auth callback, named by library fragments; nothing in the app runs it.
package authapi;

public interface CallbackHolder {
    void onFailure(Object status);
}
