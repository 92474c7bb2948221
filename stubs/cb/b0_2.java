// Compile-only stand-in for a Firestore cursor consumer, named by library fragments; nothing in the app runs it.
package cb;

public class b0_2 {
    public b0_2(l0_2 targetCache, l_2 consumer) {
    }

    public b0_2(c0_2 delegate, int[] count) {
    }

    public void b(android.database.Cursor cursor) {
        throw new UnsupportedOperationException();
    }
}
