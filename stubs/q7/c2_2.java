// Compile-only stand-in for Firestore's Assert.hardAssert, named by library fragments; nothing in the app runs it.
package q7;

public class c2_2 {
    public static void u(boolean condition, String format, Object... args) {
        if (!condition) {
            // IllegalStateException here; Firestore's hardAssert throws AssertionError.
            throw new IllegalStateException(String.format(format, args));
        }
    }
}
