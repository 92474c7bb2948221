// Compile-only stand-in for Play services' Task implementation, named by library fragments; nothing in the app runs it.
package tasks;

public abstract class ResultTask<T> extends BaseTask<T> {
    public abstract void setResult(Object result);

    public abstract void setException(Exception e);

    public abstract boolean trySetCanceled();
}
