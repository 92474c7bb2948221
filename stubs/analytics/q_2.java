// Compile-only stand-in for the Amplitude SDK's DeviceInfo, named by library fragments; nothing in the app runs it.
package analytics;

public class q_2 {
    public q_2(android.content.Context context, boolean locationListening) {
    }

    public void c() {
        throw new UnsupportedOperationException();
    }
}
