// Compile-only stand-in for Tink's EngineWrapper, named by library fragments; nothing in the app runs it.
package engine;

public interface EngineFactory {
    Object getInstance(String algorithm, java.security.Provider provider) throws java.security.GeneralSecurityException;
}
