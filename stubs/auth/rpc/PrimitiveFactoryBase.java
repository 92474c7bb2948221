// Compile-only stand-in for Tink's KeyTypeManager.PrimitiveFactory, named by library fragments; nothing in the app runs it.
package auth.rpc;

public abstract class PrimitiveFactoryBase {
    public PrimitiveFactoryBase(Class<?> primitiveClass) {
    }

    public abstract Object createKey(Object key) throws java.security.GeneralSecurityException;
}
