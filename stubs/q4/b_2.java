// Compile-only stand-in for datatransport's DefaultScheduler, named by library fragments; nothing in the app runs it.
package q4;

public class b_2 {
    public static java.util.logging.Logger f;
    public Backends c;
    public t4.b_2 e;

    public interface Backends {
        o4.h_2 a(String name);
    }
}
