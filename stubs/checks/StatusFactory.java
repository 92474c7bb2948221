// Compile-only stand-in for Firestore's Assert.hardAssert, named by library fragments; nothing in the app runs it.
package checks;

public class StatusFactory {
    public static void check(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(format, args));
        }
    }
}
