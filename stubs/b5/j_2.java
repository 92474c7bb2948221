// Compile-only stand-in for ExoPlayer's DrmSessionManager, named by library fragments; nothing in the app runs it.
package b5;

public class j_2 {
    public interface b_2 {
        void a();
    }
}
