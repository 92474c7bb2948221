// Compile-only stand-in for Play services' Continuation, named by library fragments; nothing in the app runs it.
package tasks;

public interface ContinuationFunction {
    Object apply(BaseTask task) throws Exception;
}
