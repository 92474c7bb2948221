// Compile-only stand-in for ExoPlayer's SphericalGLSurfaceView, named by library fragments; nothing in the app runs it.
package video;

public class SurfaceRenderer {
    public android.view.Surface surface;
    public android.graphics.SurfaceTexture surfaceTexture;
    public Iterable<SurfaceListener> listeners;

    public interface SurfaceListener {
        void onSurfaceReleased(android.view.Surface surface);
    }
}
