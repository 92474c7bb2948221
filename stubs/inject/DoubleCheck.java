// Compile-only stand-in for Dagger's DoubleCheck, named by library fragments; nothing in the app runs it.
package inject;

public class DoubleCheck {
    /**
     * Throws here; Dagger returns a Lazy that calls the provider once.
     */
    public static <T> Lazy<T> lazy(Provider<T> provider) {
        throw new UnsupportedOperationException();
    }
}
