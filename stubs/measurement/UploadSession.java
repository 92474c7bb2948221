// Compile-only stand-in for a Play services measurement upload session, named by library fragments; nothing in the app runs it.
package measurement;

public class UploadSession {
}
