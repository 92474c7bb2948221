// Compile-only stand-in for a Firestore local constant holder, named by library fragments; nothing in the app runs it.
package cb;

public class f_2 {
}
