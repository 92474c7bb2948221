// Compile-only stand-in for Play Core's asset-pack exception, named by library fragments; nothing in the app runs it.
package packs;

public class ExtractionException extends RuntimeException {
    public final int errorCode;

    public ExtractionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
