// Compile-only stand-in for firebase-auth's API client, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ClientHandle {
}
