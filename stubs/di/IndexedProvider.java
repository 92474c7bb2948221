// Compile-only stand-in for a Dagger factory, named by library fragments; nothing in the app runs it.
package di;

public class IndexedProvider implements providers.ValueProvider {
    public IndexedProvider(providers.ValueProvider provider, int kind) {
    }

    public Object get() {
        throw new UnsupportedOperationException();
    }
}
