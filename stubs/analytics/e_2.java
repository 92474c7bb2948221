// Compile-only stand-in for a Firestore cursor-reader lambda group, named by library fragments; nothing in the app runs it.
package analytics;

public class e_2 {
    public static e_2 J;
    public static e_2 K;

    public Object apply_2(Object cursor) {
        throw new UnsupportedOperationException();
    }
}
