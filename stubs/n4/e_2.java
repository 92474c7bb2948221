// Compile-only stand-in for datatransport's EventInternal, named by library fragments; nothing in the app runs it.
package n4;

public class e_2 {
}
