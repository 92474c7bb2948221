// Compile-only stand-in for a firebase-auth SafeParcelable, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class SingleStringData {
    public SingleStringData(String value) {
    }
}
