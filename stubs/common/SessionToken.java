// Compile-only stand-in for firebase-auth's token holder, named by library fragments; nothing in the app runs it.
package common;

public class SessionToken {
}
