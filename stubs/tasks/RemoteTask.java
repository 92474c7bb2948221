// Compile-only stand-in for Play services' TaskApiCall, named by library fragments; nothing in the app runs it.
package tasks;

public class RemoteTask<A, R> {
    public static class Builder<A, R> {
        public Object remoteCall;

        public RemoteTask<A, R> build() {
            throw new UnsupportedOperationException();
        }
    }
}
