// Compile-only stand-in for ExoPlayer's Extractor, named by library fragments; nothing in the app runs it.
package d5;

public interface i_2 {
}
