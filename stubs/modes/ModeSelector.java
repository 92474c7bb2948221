// Compile-only stand-in for ZXing's DataMatrix HighLevelEncoder.lookAheadTest, named by library fragments; nothing in the app runs it.
package modes;

public class ModeSelector {
    public static int lookAhead(String message, int position, int currentMode) {
        throw new UnsupportedOperationException();
    }
}
