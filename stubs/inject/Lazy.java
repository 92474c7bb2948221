// Compile-only stand-in for Dagger's Lazy, named by library fragments; nothing in the app runs it.
package inject;

public interface Lazy<T> {
    T get();
}
