// Compile-only stand-in for FirebaseApp, named by library fragments; nothing in the app runs it.
package apps;

public class AppInstance {
    public static AppInstance named(String name) {
        throw new UnsupportedOperationException();
    }
}
