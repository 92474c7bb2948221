// Compile-only stand-in for datatransport's SynchronizationGuard, named by library fragments; nothing in the app runs it.
package t4;

public interface b_2 {
    Object a(a_2 section);

    interface a_2 {
        Object g();
    }
}
