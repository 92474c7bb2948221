// Compile-only stand-in for Firestore's Mutation, named by library fragments; nothing in the app runs it.
package eb;

public class e_2 {
    public db.f_2 a;

    public void b(db.i_2 document, g_2 result) {
        throw new UnsupportedOperationException();
    }
}
