// Compile-only stand-in for a Firestore cursor consumer, named by library fragments; nothing in the app runs it.
package cb;

public class d0_2 {
    public d0_2(l0_2 targetCache, android.util.SparseArray<?> activeTargets, int[] count) {
    }

    public void b(android.database.Cursor cursor) {
        throw new UnsupportedOperationException();
    }
}
