// Compile-only stand-in for firebase-auth's token-expiry helper, named by library fragments; nothing in the app runs it.
package authapi;

public class TimeUtils {
    public static Long expiresIn(String idToken) {
        throw new UnsupportedOperationException();
    }
}
