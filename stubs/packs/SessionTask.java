// Compile-only stand-in for Play Core's session-store task, named by library fragments; nothing in the app runs it.
package packs;

public interface SessionTask {
    Object execute();
}
