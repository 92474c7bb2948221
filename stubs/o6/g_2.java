// Compile-only stand-in for ExoPlayer's ListenerSet.Event, named by library fragments; nothing in the app runs it.
package o6;

public interface g_2 {
    void b(Object listener);
}
