// Compile-only stand-in for FirebaseApp, named by library fragments; nothing in the app runs it.
package app.settings;

public class FirebaseApp {
    public ComponentRuntime componentRuntime;

    /**
     * Always throws here; FirebaseApp returns the default app, or throws IllegalStateException
     * when none is initialized.
     */
    public static FirebaseApp getInstance() {
        throw new UnsupportedOperationException();
    }

    public void checkNotDeleted() {
        throw new UnsupportedOperationException();
    }

    public interface ComponentRuntime {
        <T> T get(Class<T> type);
    }
}
