// Compile-only stand-in for an ExoPlayer extractor, named by library fragments; nothing in the app runs it.
package l5;

public class c_2 implements d5.i_2 {
}
