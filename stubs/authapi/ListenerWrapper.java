// Compile-only stand-in for a firebase-auth listener wrapper, named by library fragments; nothing in the app runs it.
package authapi;

public class ListenerWrapper {
}
