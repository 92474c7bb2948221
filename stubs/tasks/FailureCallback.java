// Compile-only stand-in for Play services' OnFailureListener, named by library fragments; nothing in the app runs it.
package tasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
