// Compile-only stand-in for the phenotype value loader, named by library fragments; nothing in the app runs it.
package support;

public interface ValueSource<T> {
    T load();
}
