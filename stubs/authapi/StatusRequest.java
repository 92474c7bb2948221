// Compile-only stand-in for a firebase-auth request, named by library fragments; nothing in the app runs it.
package authapi;

public class StatusRequest {
    public StatusRequest(String userId, Object payload) {
        throw new UnsupportedOperationException();
    }
}
