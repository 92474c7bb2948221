// Compile-only stand-in for Play services' RuntimeExecutionException, named by library fragments; nothing in the app runs it.
package tasks;

public class TaskException extends RuntimeException {
}
