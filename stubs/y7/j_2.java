// Compile-only stand-in for Play services' TaskCompletionSource, named by library fragments; nothing in the app runs it.
package y7;

public class j_2 {
    public i_2 a;

    public void a(Exception e) {
        throw new UnsupportedOperationException();
    }
}
