// Compile-only stand-in for Firestore's Logger, named by library fragments; nothing in the app runs it.
package hb;

public class j_2 {
    public static void a(int level, String tag, String format, Object... args) {
    }
}
