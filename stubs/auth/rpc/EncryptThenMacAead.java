// Compile-only stand-in for Tink's EncryptThenAuthenticate, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class EncryptThenMacAead {
    public EncryptThenMacAead(AesCipher cipher, MacPrimitive mac, int tagSize) {
    }
}
