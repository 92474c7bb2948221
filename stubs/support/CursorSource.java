// Compile-only stand-in for the phenotype flag source, named by library fragments; nothing in the app runs it.
package support;

public class CursorSource {
    public static String[] PROJECTION;
    public android.content.ContentResolver resolver;
    public android.net.Uri uri;
}
