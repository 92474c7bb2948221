// Compile-only stand-in for an unidentified library interface, named by library fragments; nothing in the app runs it.
package box;

public interface TokenBoxSource {
    TokenBox boxFor(float[] values);
}
