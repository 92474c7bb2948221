// Compile-only stand-in for an unidentified library helper, named by library fragments; nothing in the app runs it.
package sc;

public class b_2 {
    public static void c(Object target, xc.d_2.a_2 item) {
        throw new UnsupportedOperationException();
    }
}
