// Compile-only stand-in for ExoPlayer's ListenerSet, named by library fragments; nothing in the app runs it.
package o6;

public class n_2 {
    public interface a_2 {
        void f(Object listener);
    }

    public interface b_2 {
        void d(Object listener, j_2 flags);
    }
}
