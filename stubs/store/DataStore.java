// Compile-only stand-in for datatransport's EventStore, named by library fragments; nothing in the app runs it.
package store;

public class DataStore {
    public Object s(n4.h_2 context) {
        throw new UnsupportedOperationException();
    }
}
