// Compile-only stand-in for Play Core's extractor session store, named by library fragments; nothing in the app runs it.
package packs;

public class SessionStore {
    public PackFileStore fileStore;

    public Object execute(BundleCallable task) {
        throw new UnsupportedOperationException();
    }

    public Object runTask(Object task) {
        throw new UnsupportedOperationException();
    }

    public SessionEntry getSession(int sessionId) {
        throw new UnsupportedOperationException();
    }
}
