// Compile-only stand-in for an ExoPlayer ExtractorsFactory helper, named by library fragments; nothing in the app runs it.
package d5;

public class m_2 {
    public static i_2[] a(n_2 factory, android.net.Uri uri, java.util.Map map) {
        throw new UnsupportedOperationException();
    }
}
