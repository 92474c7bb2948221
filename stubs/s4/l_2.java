// Compile-only stand-in for a datatransport cursor-reader lambda, named by library fragments; nothing in the app runs it.
package s4;

public class l_2 {
    public static l_2 L;

    public Object apply_2(Object cursor) {
        throw new UnsupportedOperationException();
    }
}
