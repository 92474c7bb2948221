// Compile-only stand-in for a Play Core asset-pack listener, named by library fragments; nothing in the app runs it.
package packs;

public interface PackObserver {
    void onPackPromoted(int sessionId, String packName);
}
