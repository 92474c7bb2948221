// Compile-only stand-in for javax.inject.Provider, named by library fragments; nothing in the app runs it.
package providers;

public interface ValueProvider {
    Object get();
}
