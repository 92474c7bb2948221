// Compile-only stand-in for Tink's EciesAeadHkdfHybridDecrypt, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class EciesHybridDecrypt {
    public EciesHybridDecrypt(java.security.interfaces.ECPrivateKey key, byte[] hkdfSalt, String hkdfHmacAlgo, Object pointFormat, DemHelper demHelper) {
    }
}
