// Compile-only stand-in for the Facebook SDK's Utility, named by library fragments; nothing in the app runs it.
package util;

public class Utils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean areEqual(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
