// Compile-only stand-in for Firestore's MutationBatch, named by library fragments; nothing in the app runs it.
package eb;

public class f_2 {
    public java.util.List<e_2> d;

    public java.util.Set<db.f_2> b() {
        throw new UnsupportedOperationException();
    }
}
