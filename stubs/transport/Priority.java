// Compile-only stand-in for datatransport's Priority, named by library fragments; nothing in the app runs it.
package transport;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
