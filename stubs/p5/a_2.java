// Compile-only stand-in for an ExoPlayer value type, named by library fragments; nothing in the app runs it.
package p5;

public class a_2 {
}
