// Compile-only stand-in for Play services' Tasks, named by library fragments; nothing in the app runs it.
package tasks;

public class Tasks {
    /**
     * This throws here, while Play services runs the callable on the executor.
     */
    public static <T> Task<T> call(java.util.concurrent.Executor executor, java.util.concurrent.Callable<T> callable) {
        throw new UnsupportedOperationException();
    }
}
