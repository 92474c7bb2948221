// Compile-only stand-in for datatransport's Encoding, named by library fragments; nothing in the app runs it.
package k4;

public class a_2 {
}
