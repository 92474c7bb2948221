// Compile-only stand-in for Play services' continueWithTask listener, named by library fragments; nothing in the app runs it.
package tasks;

public abstract class ContinuationTask implements SuccessCallback, FailureCallback, CompleteCallback {
    public Object continuation;
    public ResultTask resultTask;

    public abstract void onCanceled();
}
