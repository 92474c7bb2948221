// Compile-only stand-in for the Amplitude SDK's Utils, named by library fragments; nothing in the app runs it.
package analytics;

public class t_2 {
    public static String d(String instance) {
        throw new UnsupportedOperationException();
    }
}
