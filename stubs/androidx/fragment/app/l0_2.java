// Compile-only stand-in for an R8-merged library holder class (Firebase/Tink/Dynamic Links roles), named by library fragments; nothing in the app runs it.
package androidx.fragment.app;

public class l0_2 {
    public Object t;
    public Object u;

    public l0_2(Object value) {
        throw new UnsupportedOperationException();
    }
}
