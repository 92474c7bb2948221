// Compile-only stand-in for javax.inject.Provider, named by library fragments; nothing in the app runs it.
package supply;

public interface Supplier {
    Object get();
}
