// Compile-only stand-in for Play Core's AssetPackStatus helpers, named by library fragments; nothing in the app runs it.
package core;

public class StatusUtils {
    public static boolean isTerminal(int status) {
        throw new UnsupportedOperationException();
    }
}
