// Compile-only stand-in for Play services measurement's service client, named by library fragments; nothing in the app runs it.
package measurement;

public class ScreenTracker {
    public ScreenService remoteService;
    public com.google.android.gms.measurement.internal.d_2 service;

    /**
     * Ignores its argument, so both fields stay null, and each method below throws
     * UnsupportedOperationException rather than doing the library's service work.
     */
    public ScreenTracker(com.google.android.gms.measurement.internal.d_2 scion) {
    }

    public static void notifyServiceConnected(Object connection, android.content.ComponentName name) {
        throw new UnsupportedOperationException();
    }

    public void initialize() {
        throw new UnsupportedOperationException();
    }

    public void onScreenSent() {
        throw new UnsupportedOperationException();
    }

    public void checkThread() {
        throw new UnsupportedOperationException();
    }

    public void checkInitialized() {
        throw new UnsupportedOperationException();
    }

    public UploadSession buildSession(boolean b) {
        throw new UnsupportedOperationException();
    }

    public void runOnService(Runnable task) {
        throw new UnsupportedOperationException();
    }

    public void disconnect() {
        throw new UnsupportedOperationException();
    }

    public void reconnect() {
        throw new UnsupportedOperationException();
    }

    public void requestInstanceId(java.util.concurrent.atomic.AtomicReference<String> result) {
        throw new UnsupportedOperationException();
    }
}
