// Compile-only stand-in for a Play services measurement runnable, named by library fragments; nothing in the app runs it.
package app.runnable;

public class SendBundleTask implements Runnable {
    public SendBundleTask(measurement.ScreenTracker tracker, measurement.UploadSession session, android.os.Bundle bundle) {
    }

    public void run() {
        throw new UnsupportedOperationException();
    }
}
