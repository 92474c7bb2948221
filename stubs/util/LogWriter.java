// Compile-only stand-in for Firestore's Logger, named by library fragments; nothing in the app runs it.
package util;

public class LogWriter {
    /**
     * The body is empty here, while Firestore's Logger writes to logcat.
     */
    public static void log(int level, String tag, String format, Object... args) {
    }
}
