// Compile-only stand-in for ExoPlayer's MediaCodecInfo, named by library fragments; nothing in the app runs it.
package o5;

public class k_2 {
    public String a;
}
