// Compile-only stand-in for Play Core's OnSuccessListener, named by library fragments; nothing in the app runs it.
package coretasks;

public interface SuccessHandler {
    void onSuccess(Object result);
}
