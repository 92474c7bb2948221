// Compile-only stand-in for Firestore's core Query, named by library fragments; nothing in the app runs it.
package bb;

public class x_2 {
    public boolean h(db.i_2 document) {
        throw new UnsupportedOperationException();
    }
}
