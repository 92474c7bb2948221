// Compile-only stand-in for Firestore's LocalStore, named by library fragments; nothing in the app runs it.
package cb;

public class i_2 {
    public static int l;
    public android.util.SparseArray<n0_2> h;
    public MutationQueue b;
    public DocumentCache c;
    public g_2 d;
    public Persistence store;

    public interface MutationQueue {
        void i(eb.f_2 batch, com.google.protobuf.g_2 streamToken);

        void a(eb.f_2 batch);

        void b();
    }

    public interface DocumentCache {
        db.i_2 b(db.f_2 key);

        void d(db.i_2 document, db.m_2 readTime);
    }

    public interface Persistence {
        <T> T runTransaction(String action, hb.k_2 operation);
    }
}
