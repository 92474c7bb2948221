// Compile-only stand-in for Play services measurement's upload controller, named by library fragments; nothing in the app runs it.
package measurement;

/**
 * Nothing here sets any field, so each keeps its Java default (null, 0 or false), and every method
 * throws UnsupportedOperationException, unlike the library's working controller.
 */
public class UploadController {
    public java.util.List<Runnable> pendingTasks;
    public UploadHandler handler;
    public UploadWorker worker;
    public ConfigStore2 host;
    public ConfigStore configStore;
    public ServiceConnector connector;
    public ConfigLoader loader;
    public UploadComponent component;
    public UploadScheduler scheduler;
    public int initializedCount;
    public int componentCount;
    public boolean initialized;

    public static void validate(UploadWorker worker) {
        throw new UnsupportedOperationException();
    }

    public void start() {
        throw new UnsupportedOperationException();
    }

    public com.google.android.gms.measurement.internal.d_2.Part executor() {
        throw new UnsupportedOperationException();
    }

    public void flushPending() {
        throw new UnsupportedOperationException();
    }

    public MeasurementSettings settings() {
        throw new UnsupportedOperationException();
    }

    public DebugLogger.Loggers logger() {
        throw new UnsupportedOperationException();
    }

    public Object clock() {
        throw new UnsupportedOperationException();
    }

    public void scheduleUpload() {
        throw new UnsupportedOperationException();
    }

    public UploadSession findSession(String key) {
        throw new UnsupportedOperationException();
    }

    public void startUpload(UploadTask task, UploadSession session) {
        throw new UnsupportedOperationException();
    }

    public void finishUpload(UploadTask task, UploadSession session) {
        throw new UnsupportedOperationException();
    }
}
