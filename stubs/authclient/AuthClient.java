// Compile-only stand-in for a Play services sign-in client, named by library fragments; nothing in the app runs it.
package authclient;

public class AuthClient {
}
