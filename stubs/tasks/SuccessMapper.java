// Compile-only stand-in for Play services' SuccessContinuation, named by library fragments; nothing in the app runs it.
package tasks;

public interface SuccessMapper {
    BaseTask map(Object result) throws Exception;
}
