// Compile-only stand-in for javax.inject.Provider, named by library fragments; nothing in the app runs it.
package u1;

public interface b_2<T> {
    T get();
}
