// Compile-only stand-in for Tink's HmacKeyManager, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class MacKeyManager {
    public MacKeyManager(int kind) {
    }

    public <P> P getPrimitive(Object key, Class<P> primitiveClass) {
        throw new UnsupportedOperationException();
    }
}
