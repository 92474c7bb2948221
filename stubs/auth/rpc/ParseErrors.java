// Compile-only stand-in for firebase-auth's parse-error helper, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ParseErrors {
    public static ResponseParseException wrap(Exception e, String className, String json) {
        return new ResponseParseException("Failed to parse " + className + " from " + json, e);
    }
}
