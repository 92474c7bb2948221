// Compile-only stand-in for ExoPlayer's PlaybackParameters, named by library fragments; nothing in the app runs it.
package w4;

public class p0_2 {
}
