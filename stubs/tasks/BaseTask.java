// Compile-only stand-in for Play services' Task, named by library fragments; nothing in the app runs it.
package tasks;

public abstract class BaseTask<T> {
    public abstract boolean isCanceled();

    public abstract Exception getException();

    public abstract T getResult();

    public abstract BaseTask<T> addSuccessCallback(java.util.concurrent.Executor executor, SuccessCallback callback);

    public abstract BaseTask<T> addFailureCallback(java.util.concurrent.Executor executor, FailureCallback callback);

    public abstract BaseTask<T> addCompleteCallback(java.util.concurrent.Executor executor, CompleteCallback callback);
}
