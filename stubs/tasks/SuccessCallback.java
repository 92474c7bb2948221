// Compile-only stand-in for Play services' OnSuccessListener, named by library fragments; nothing in the app runs it.
package tasks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
