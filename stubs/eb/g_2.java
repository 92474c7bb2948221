// Compile-only stand-in for Firestore's MutationResult, named by library fragments; nothing in the app runs it.
package eb;

public class g_2 {
}
