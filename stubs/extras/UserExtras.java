// Compile-only stand-in for firebase-auth's additional user info, named by library fragments; nothing in the app runs it.
package extras;

public class UserExtras {
}
