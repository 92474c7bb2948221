// Compile-only stand-in for a datatransport scheduling critical section, named by library fragments; nothing in the app runs it.
package q4;

public class a_2 implements t4.b_2.a_2 {
    public a_2(b_2 scheduler, n4.h_2 context, n4.e_2 event) {
    }

    public Object g() {
        throw new UnsupportedOperationException();
    }
}
