// Compile-only stand-in for ExoPlayer's Assertions, named by library fragments; nothing in the app runs it.
package o6;

public class a_2 {
    public static int c(int index, int start, int limit) {
        if (index < start || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }
}
