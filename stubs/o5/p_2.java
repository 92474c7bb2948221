// Compile-only stand-in for ExoPlayer's MediaCodecUtil, named by library fragments; nothing in the app runs it.
package o5;

public class p_2 {
    public static java.util.regex.Pattern a;

    public interface g_2 {
        int j(Object codecInfo);
    }
}
