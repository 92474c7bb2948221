// Compile-only stand-in for an ExoPlayer extractor, named by library fragments; nothing in the app runs it.
package e5;

public class a_2 implements d5.i_2 {
}
