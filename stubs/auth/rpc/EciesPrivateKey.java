// Compile-only stand-in for Tink's EciesAeadHkdfPrivateKey proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface EciesPrivateKey {
    ByteString getKeyValue();

    PublicKey getPublicKey();

    interface PublicKey {
        EciesParams getParams();
    }
}
