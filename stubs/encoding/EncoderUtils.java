// Compile-only stand-in for ZXing's DataMatrix HighLevelEncoder, named by library fragments; nothing in the app runs it.
package encoding;

public class EncoderUtils {
    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isExtendedAscii(char ch) {
        return ch >= 128 && ch <= 255;
    }

    /**
     * Throws here, unlike ZXing's lookAheadTest, which returns the next encodation mode.
     */
    public static int lookAheadMode(String message, int position, int currentMode) {
        throw new UnsupportedOperationException();
    }
}
