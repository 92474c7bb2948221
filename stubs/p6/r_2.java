// Compile-only stand-in for an ExoPlayer value type, named by library fragments; nothing in the app runs it.
package p6;

public class r_2 {
    public int a;
}
