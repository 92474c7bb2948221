// Compile-only stand-in for Tink's AesGcmKey proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface AesGcmKey {
    ByteString getKeyValue();
}
