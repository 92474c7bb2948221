// Compile-only stand-in for an ExoPlayer drm helper, named by library fragments; nothing in the app runs it.
package b5;

public class k_2 {
    public static void a() {
        throw new UnsupportedOperationException();
    }
}
