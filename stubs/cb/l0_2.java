// Compile-only stand-in for Firestore's SQLiteTargetCache, named by library fragments; nothing in the app runs it.
package cb;

public class l0_2 {
    public f0_2 a;
    public long f;

    public void m() {
        throw new UnsupportedOperationException();
    }
}
