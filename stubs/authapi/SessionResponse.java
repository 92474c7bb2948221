// Compile-only stand-in for firebase-auth's token response, named by library fragments; nothing in the app runs it.
package authapi;

public class SessionResponse {
    public String idToken;
    public String refreshToken;
}
