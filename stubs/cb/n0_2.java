// Compile-only stand-in for Firestore's TargetData, named by library fragments; nothing in the app runs it.
package cb;

public class n0_2 {
}
