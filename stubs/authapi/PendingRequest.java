// Compile-only stand-in for a firebase-auth API request (the shared shape of its request types), named by library fragments; nothing in the app runs it.
package authapi;

public class PendingRequest {
    public ResultWaiter<Object> pendingResult;
    public Object payload;
    public Object callbacks;
}
