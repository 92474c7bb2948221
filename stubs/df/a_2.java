// Compile-only stand-in for RxJava 2's DisposableHelper, named by library fragments; nothing in the app runs it.
package df;

public enum a_2 implements af.b_2 {
    DISPOSED;

    public static boolean k(java.util.concurrent.atomic.AtomicReference<af.b_2> field) {
        throw new UnsupportedOperationException();
    }

    public static boolean l(java.util.concurrent.atomic.AtomicReference<af.b_2> field, af.b_2 d) {
        throw new UnsupportedOperationException();
    }

    public void d() {
    }

    public boolean f() {
        return true;
    }
}
