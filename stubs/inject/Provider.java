// Compile-only stand-in for javax.inject.Provider, named by library fragments; nothing in the app runs it.
package inject;

public interface Provider<T> {
    T get();
}
