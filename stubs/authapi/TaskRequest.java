// Compile-only stand-in for a firebase-auth API request, named by library fragments; nothing in the app runs it.
package authapi;

public class TaskRequest {
    public ResultWaiter<Object> pendingResult;
    public Payload payload;
    public UserRequest.User user;
    public Object callbacks;

    public static class Payload {
        public String userId;
        public boolean userIdSet;
    }
}
