// Compile-only stand-in for firebase-auth's string helper, named by library fragments; nothing in the app runs it.
package common;

public class MapSource {
    public static String normalize(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
