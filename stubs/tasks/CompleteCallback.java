// Compile-only stand-in for Play services' OnCompleteListener, named by library fragments; nothing in the app runs it.
package tasks;

public interface CompleteCallback {
    void onComplete(BaseTask task);
}
