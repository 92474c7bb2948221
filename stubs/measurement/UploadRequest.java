// Compile-only stand-in for a Play services measurement upload request, named by library fragments; nothing in the app runs it.
package measurement;

public class UploadRequest {
}
