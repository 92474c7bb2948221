// Compile-only stand-in for Firestore's SQLiteLruReferenceDelegate, named by library fragments; nothing in the app runs it.
package cb;

public class c0_2 implements k_2 {
    public f0_2 r;
}
