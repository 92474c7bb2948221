// Compile-only stand-in for a Dagger factory, named by library fragments; nothing in the app runs it.
package di;

public class TripleProvider implements providers.ValueProvider {
    public TripleProvider(providers.ValueProvider first, providers.ValueProvider second, providers.ValueProvider third, int kind) {
    }

    public Object get() {
        throw new UnsupportedOperationException();
    }
}
