// Compile-only stand-in for Tink's IndCpaCipher, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface AesCipher {
}
