// Compile-only stand-in for an ExoPlayer extractor, named by library fragments; nothing in the app runs it.
package k5;

public class f_2 implements d5.i_2 {
    public f_2(int flags) {
    }
}
