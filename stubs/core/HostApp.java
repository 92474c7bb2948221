// Compile-only stand-in for FirebaseApp, named by library fragments; nothing in the app runs it.
package core;

public class HostApp {
    public android.content.Context context;

    public void checkAlive() {
        throw new UnsupportedOperationException();
    }
}
