// Compile-only stand-in for Tink's AesCmacKey proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface AesCmacKey {
    ByteString getKeyValue();

    HmacKey.Params getParams();
}
