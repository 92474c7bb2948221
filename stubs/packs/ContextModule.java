// Compile-only stand-in for Play Core's context module, named by library fragments; nothing in the app runs it.
package packs;

public class ContextModule {
    public android.content.Context getContext() {
        throw new UnsupportedOperationException();
    }
}
