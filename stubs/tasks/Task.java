// Compile-only stand-in for Play services' Task, named by library fragments; nothing in the app runs it.
package tasks;

public interface Task<T> {
    boolean isComplete();

    boolean isSuccessful();
}
