// Compile-only stand-in for an ExoPlayer extractor, named by library fragments; nothing in the app runs it.
package m5;

public class e_2 implements d5.i_2 {
    public e_2(int flags) {
    }
}
