// Compile-only stand-in for Firestore's OnlineStateTracker, named by library fragments; nothing in the app runs it.
package remote;

public class ConnectivityTracker {
    public Object timeoutTask;
    public network.NetworkState state;

    public void logWarning(String message) {
        throw new UnsupportedOperationException();
    }

    public void setState(network.NetworkState state) {
        throw new UnsupportedOperationException();
    }
}
