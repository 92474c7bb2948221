// Compile-only stand-in for the Amplitude SDK's CursorWindowAllocationException, named by library fragments; nothing in the app runs it.
package analytics;

public class n_2 extends RuntimeException {
}
