// Compile-only stand-in for Tink's AesCtrKeyManager, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class AesKeyManager {
    public AesKeyManager(int kind) {
    }

    public <P> P getPrimitive(Object key, Class<P> primitiveClass) {
        throw new UnsupportedOperationException();
    }
}
