// Compile-only stand-in for an ExoPlayer value type, named by library fragments; nothing in the app runs it.
package x5;

public class l_2 {
}
