// Compile-only stand-in for Firestore's MutableDocument, named by library fragments; nothing in the app runs it.
package db;

public class i_2 {
    public f_2 r;
    public b_2 s;
    public m_2 t;

    public boolean b() {
        throw new UnsupportedOperationException();
    }

    public enum b_2 {
        INVALID
    }
}
