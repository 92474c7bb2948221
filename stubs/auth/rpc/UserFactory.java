// Compile-only stand-in for firebase-auth's user builder, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class UserFactory {
    public static session.AuthUser createUser(Object app, Object userProfile) {
        throw new UnsupportedOperationException();
    }
}
