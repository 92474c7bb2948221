// Compile-only stand-in for firebase-auth's token pair, named by library fragments; nothing in the app runs it.
package authapi;

public class CredentialToken {
    public CredentialToken(String refreshToken, String idToken, Long expiresIn, String type) {
        throw new UnsupportedOperationException();
    }
}
