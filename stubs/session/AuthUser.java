// Compile-only stand-in for firebase-auth's FirebaseUser implementation, named by library fragments; nothing in the app runs it.
package session;

public class AuthUser {
}
