// Compile-only stand-in for Firestore's User, named by library fragments; nothing in the app runs it.
package ab;

public class d_2 {
}
