// Compile-only stand-in for an ExoPlayer value type, named by library fragments; nothing in the app runs it.
package w4;

public class n0_2 {
}
