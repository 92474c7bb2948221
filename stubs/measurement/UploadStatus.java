// Compile-only stand-in for Play services measurement's upload status, named by library fragments; nothing in the app runs it.
package measurement;

public class UploadStatus {
    public com.google.android.gms.measurement.internal.d_2 owner;

    public boolean isActive() {
        throw new UnsupportedOperationException();
    }

    public boolean isReady() {
        throw new UnsupportedOperationException();
    }
}
