// Compile-only stand-in for firebase-auth's response-parse exception, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ResponseParseException extends Exception {
    public ResponseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
