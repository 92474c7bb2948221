// Compile-only stand-in for Firestore's Supplier, named by library fragments; nothing in the app runs it.
package hb;

public interface k_2 {
    Object get();
}
