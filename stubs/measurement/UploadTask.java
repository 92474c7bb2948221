// Compile-only stand-in for a Play services measurement upload task, named by library fragments; nothing in the app runs it.
package measurement;

public class UploadTask {
    public Entry entry;
    public String sessionKey;

    public interface Entry {
        Object getData();
    }
}
