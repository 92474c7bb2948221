// Compile-only stand-in for ExoPlayer's Util, named by library fragments; nothing in the app runs it.
package o6;

public class b0_2 {
    public static int a;
}
