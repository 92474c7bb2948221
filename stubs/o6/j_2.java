// Compile-only stand-in for ExoPlayer's FlagSet, named by library fragments; nothing in the app runs it.
package o6;

public class j_2 {
    public android.util.SparseBooleanArray a;

    public int b() {
        return a.size();
    }
}
