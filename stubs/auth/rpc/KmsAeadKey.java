// Compile-only stand-in for Tink's KmsAeadKey proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface KmsAeadKey {
    Params getParams();

    interface Params {
        String getKeyUri();
    }
}
