// Compile-only stand-in for Play Core's asset-pack file store, named by library fragments; nothing in the app runs it.
package packs;

public class PackFileStore {
    public static void deleteRecursively(java.io.File file) {
        throw new UnsupportedOperationException();
    }

    public void cleanUp(String packName, int packVersion, long timestamp) {
        throw new UnsupportedOperationException();
    }

    public java.io.File getPackDir(String packName, int packVersion, long timestamp) {
        throw new UnsupportedOperationException();
    }

    public void markPromoted(String packName, int packVersion, long timestamp) {
        throw new UnsupportedOperationException();
    }
}
