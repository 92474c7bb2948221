// Compile-only stand-in for the Amplitude SDK's DatabaseHelper, named by library fragments; nothing in the app runs it.
package analytics;

public class o_2 {
    public j_2 t;

    public void h0(String key, String value) {
        throw new UnsupportedOperationException();
    }

    public Object R(String table, String key) {
        throw new UnsupportedOperationException();
    }
}
