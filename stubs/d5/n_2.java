// Compile-only stand-in for ExoPlayer's ExtractorsFactory, named by library fragments; nothing in the app runs it.
package d5;

public interface n_2 {
    i_2[] h();

    i_2[] l(android.net.Uri uri, java.util.Map map);
}
