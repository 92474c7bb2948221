// Compile-only stand-in for a Dagger module provider, named by library fragments; nothing in the app runs it.
package di;

public class ContextProvider implements providers.ValueProvider {
    public ContextProvider(AppModule module) {
    }

    public Object get() {
        throw new UnsupportedOperationException();
    }
}
