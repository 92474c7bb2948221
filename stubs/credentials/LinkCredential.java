// Compile-only stand-in for firebase-auth's ActionCodeSettings, named by library fragments; nothing in the app runs it.
package credentials;

public class LinkCredential {
}
