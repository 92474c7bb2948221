// Compile-only stand-in for a Play Core session-store task, named by library fragments; nothing in the app runs it.
package common;

public class PackStateUpdate {
    public PackStateUpdate(packs.SessionStore store, String packName, int state, long timestamp) {
    }
}
