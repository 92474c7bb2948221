// Compile-only stand-in for ExoPlayer's DrmSessionEventListener, named by library fragments; nothing in the app runs it.
package b5;

public class h_2 {
    public interface a_2 {
        void b();
    }
}
