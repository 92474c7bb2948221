// Compile-only stand-in for Tink's AesGcmJce, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class AesGcmCipher {
    /**
     * Takes a key of any length; Tink's AesGcmJce rejects keys that are not 16 or 32 bytes.
     */
    public AesGcmCipher(byte[] key) {
    }
}
