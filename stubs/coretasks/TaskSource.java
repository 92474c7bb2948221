// Compile-only stand-in for Play Core's task, named by library fragments; nothing in the app runs it.
package coretasks;

public abstract class TaskSource {
    public final Object lock = new Object();
    public Exception exception;

    public abstract Object result();
}
