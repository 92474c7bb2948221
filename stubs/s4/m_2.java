// Compile-only stand-in for datatransport's SQLiteEventStore, named by library fragments; nothing in the app runs it.
package s4;

public class m_2 {
    public static k4.a_2 v;

    public interface b_2 {
        Object apply_2(Object input);
    }
}
