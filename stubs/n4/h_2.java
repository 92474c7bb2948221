// Compile-only stand-in for datatransport's TransportContext, named by library fragments; nothing in the app runs it.
package n4;

public class h_2 {
    public String b() {
        throw new UnsupportedOperationException();
    }
}
