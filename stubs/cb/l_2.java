// Compile-only stand-in for a Firestore sequence-number consumer, named by library fragments; nothing in the app runs it.
package cb;

public class l_2 {
    public l_2(m_2.c_2 buffer, int kind) {
    }
}
