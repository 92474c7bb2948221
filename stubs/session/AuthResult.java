// Compile-only stand-in for firebase-auth's AuthResult, named by library fragments; nothing in the app runs it.
package session;

public class AuthResult {
    public AuthResult(AuthUser user) {
    }
}
