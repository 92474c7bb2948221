// Compile-only stand-in for Tink's AesCtrHmacAeadKey proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface AesHmacAeadKey {
    Object getAesKey();

    HmacKey getHmacKey();
}
