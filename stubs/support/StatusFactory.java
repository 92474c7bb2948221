// Compile-only stand-in for firebase-auth's status builder, named by library fragments; nothing in the app runs it.
package support;

public class StatusFactory {
    public static Object of(String json) {
        throw new UnsupportedOperationException();
    }
}
