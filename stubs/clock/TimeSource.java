// Compile-only stand-in for datatransport's Clock, named by library fragments; nothing in the app runs it.
package clock;

public interface TimeSource {
}
