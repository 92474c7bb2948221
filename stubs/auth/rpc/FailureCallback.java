// Compile-only stand-in for firebase-auth's internal API callback, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface FailureCallback {
    void onSuccess(Object response);

    void onFailure(String message);
}
