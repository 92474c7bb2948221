// Compile-only stand-in for Dagger's DoubleCheck, named by library fragments; nothing in the app runs it.
package u1;

public class a_2<T> implements b_2<T> {
    public static Object t;

    /**
     * This ignores the provider and get throws, while Dagger's DoubleCheck caches the value.
     */
    public a_2(b_2<T> provider) {
    }

    public T get() {
        throw new UnsupportedOperationException();
    }
}
