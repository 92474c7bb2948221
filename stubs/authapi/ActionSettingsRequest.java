// Compile-only stand-in for a firebase-auth request wrapper, named by library fragments; nothing in the app runs it.
package authapi;

public class ActionSettingsRequest {
    public ActionSettingsRequest(Object payload) {
        throw new UnsupportedOperationException();
    }
}
