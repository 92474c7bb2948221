// Compile-only stand-in for ExoPlayer's Player, named by library fragments; nothing in the app runs it.
package w4;

public interface q0_2 {
    interface b_2 {
    }

    interface c_2 {
        default void K(Object timeline, l6.j_2 selections) {
        }
    }
}
