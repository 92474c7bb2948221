// Compile-only stand-in for Firestore's LocalDocumentsView, named by library fragments; nothing in the app runs it.
package cb;

public class g_2 {
    public Documents a;

    public Object d(Object documents) {
        throw new UnsupportedOperationException();
    }

    public interface Documents {
        Object e(java.util.Set<db.f_2> keys);
    }
}
