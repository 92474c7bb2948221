// Compile-only stand-in for a firebase-auth task key, named by library fragments; nothing in the app runs it.
package authapi;

public class TaskKey {
}
