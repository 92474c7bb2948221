// Compile-only stand-in for datatransport's BackendRegistry, named by library fragments; nothing in the app runs it.
package backend;

public interface BackendLookup {
}
