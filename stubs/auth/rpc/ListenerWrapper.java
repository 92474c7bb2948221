// Compile-only stand-in for a firebase-auth request wrapper, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ListenerWrapper {
    public ListenerWrapper(credentials.LinkCredential credential) {
    }
}
