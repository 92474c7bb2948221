// Compile-only stand-in for Play Core's OnFailureListener, named by library fragments; nothing in the app runs it.
package coretasks;

public interface FailureHandler {
    void onFailure(Exception e);
}
