// Compile-only stand-in for Play services' TaskCompletionSource, named by library fragments; nothing in the app runs it.
package tasks;

public class TaskSource {
    public Completable task;

    public interface Completable {
        void complete(Object result);
    }
}
