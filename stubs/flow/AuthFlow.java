// Compile-only stand-in for firebase-auth's token flow, named by library fragments; nothing in the app runs it.
package flow;

public class AuthFlow {
    public static void handleToken(Object api, authapi.CredentialToken token, Object user, boolean isNewUser, authapi.CallbackHolder callback, authapi.ResponseHandler<?> handler) {
        throw new UnsupportedOperationException();
    }
}
