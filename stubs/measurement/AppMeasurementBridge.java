// Compile-only stand-in for a Play services measurement service bridge, named by library fragments; nothing in the app runs it.
package measurement;

public class AppMeasurementBridge {
    public UploadController controller;
}
