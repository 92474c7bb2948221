// Compile-only stand-in for datatransport's TransportBackend, named by library fragments; nothing in the app runs it.
package o4;

public interface h_2 {
    n4.e_2 a(n4.e_2 event);
}
