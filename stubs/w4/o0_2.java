// Compile-only stand-in for ExoPlayer's PlaybackInfo, named by library fragments; nothing in the app runs it.
package w4;

public class o0_2 {
    public Object h;
}
