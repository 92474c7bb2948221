// Compile-only stand-in for a Play Core session-store task, named by library fragments; nothing in the app runs it.
package packs;

public class BundleCallable {
    public BundleCallable(SessionStore store, android.os.Bundle bundle, int kind) {
    }
}
