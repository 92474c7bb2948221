// Compile-only stand-in for datatransport's TransportScheduleCallback, named by library fragments; nothing in the app runs it.
package x1;

public interface a_2 {
    void b(Exception error);
}
