// Compile-only stand-in for Firestore's LruDelegate, named by library fragments; nothing in the app runs it.
package cb;

public interface k_2 {
}
