// Compile-only stand-in for Tink's PrfMac, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class PrfMac {
    /**
     * Takes any tag size; Tink's PrfMac rejects tags shorter than 10 bytes.
     */
    public PrfMac(Object prf, int tagSize) {
    }
}
