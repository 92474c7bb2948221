// Compile-only stand-in for a Play services measurement upload component, named by library fragments; nothing in the app runs it.
package measurement;

public class UploadScheduler {
    public UploadScheduler(UploadController controller) {
    }
}
