// Compile-only stand-in for Play services' InstantApps, named by library fragments; nothing in the app runs it.
package wrappers;

public class PackageChecker {
    public static PackageChecker of(android.content.Context context) {
        throw new UnsupportedOperationException();
    }

    public boolean isInstantApp() {
        throw new UnsupportedOperationException();
    }
}
