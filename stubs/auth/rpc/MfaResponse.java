// Compile-only stand-in for firebase-auth's account-info response, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class MfaResponse {
    public Result result;

    public static class Result {
        public java.util.List<UserRecord> users;
    }
}
