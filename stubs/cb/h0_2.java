// Compile-only stand-in for Firestore's SQLiteRemoteDocumentCache, named by library fragments; nothing in the app runs it.
package cb;

public class h0_2 {
    public db.i_2 f(byte[] bytes) {
        throw new UnsupportedOperationException();
    }
}
