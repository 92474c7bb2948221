// Compile-only stand-in for Dagger's DoubleCheck, named by library fragments; nothing in the app runs it.
package providers;

public class CachingProvider<T> implements ValueProvider {
    public static final Object UNSET = new Object();

    public CachingProvider(ValueProvider provider) {
    }

    /**
     * Throws here; Dagger's DoubleCheck returns the wrapped provider's value, created once.
     */
    public Object get() {
        throw new UnsupportedOperationException();
    }
}
