// Compile-only stand-in for Play Core's registered listener, named by library fragments; nothing in the app runs it.
package coretasks;

public interface RegisteredListener {
}
