// Compile-only stand-in for firebase-auth's pending result, named by library fragments; nothing in the app runs it.
package authapi;

public class ResultWaiter<T> {
    public ResultWaiter(Object request, tasks.TaskSource source) {
        throw new UnsupportedOperationException();
    }
}
