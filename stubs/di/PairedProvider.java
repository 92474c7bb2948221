// Compile-only stand-in for a Dagger factory, named by library fragments; nothing in the app runs it.
package di;

public class PairedProvider implements providers.ValueProvider {
    public PairedProvider(providers.ValueProvider first, providers.ValueProvider second, int kind) {
    }

    public Object get() {
        throw new UnsupportedOperationException();
    }
}
