// Compile-only stand-in for Firebase Auth's GetTokenResult, named by library fragments; nothing in the app runs it.
package authtoken;

public class TokenResult {
}
