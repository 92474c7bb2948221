// Compile-only stand-in for Play services measurement's controller, named by library fragments; nothing in the app runs it.
package measurement;

public class MeasurementController {
    public UploadStatus uploadStatus;
    public java.util.concurrent.atomic.AtomicReference<String> cachedInstanceId;

    public void setCollectionEnabled(Boolean enabled, boolean persist) {
        throw new UnsupportedOperationException();
    }

    public void applyConsent(ConsentSettings consent, int source, long timestamp) {
        throw new UnsupportedOperationException();
    }

    public void updateConsent(ConsentSettings consent) {
        throw new UnsupportedOperationException();
    }

    public void resumeCollection() {
        throw new UnsupportedOperationException();
    }

    public void registerListener(androidx.appcompat.widget.y_2 listener) {
        throw new UnsupportedOperationException();
    }
}
