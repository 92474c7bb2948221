// Compile-only stand-in for datatransport's SynchronizationGuard, named by library fragments; nothing in the app runs it.
package sync;

public interface Dispatcher {
    Object runLocked(t4.b_2.a_2 section);
}
