// Compile-only stand-in for Tink's EngineFactory, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface EngineFactory {
    Engine<javax.crypto.Mac> MAC = javax.crypto.Mac::getInstance;
    Engine<java.security.KeyFactory> KEY_FACTORY = java.security.KeyFactory::getInstance;

    Object getInstance(String algorithm, java.security.Provider provider) throws java.security.GeneralSecurityException;

    interface Engine<T> {
        T getInstance(String algorithm) throws java.security.GeneralSecurityException;
    }
}
