// Compile-only stand-in for OkHttp's Call, named by library fragments; nothing in the app runs it.
package lg;

public interface f_2 {
    interface a_2 {
        f_2 a(d0_2 request);
    }
}
