// Compile-only stand-in for a Play services measurement component, named by library fragments; nothing in the app runs it.
package measurement;

public class EnvironmentInfo {
    public EnvironmentInfo(com.google.android.gms.measurement.internal.d_2 scion) {
    }

    public void setUp() {
        throw new UnsupportedOperationException();
    }
}
