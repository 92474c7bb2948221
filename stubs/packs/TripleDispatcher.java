// Compile-only stand-in for a Play Core extractor step, named by library fragments; nothing in the app runs it.
package packs;

public class TripleDispatcher {
    public Delegate delegate;

    public interface Delegate {
        void handle(Object first, Object second, Object third);
    }
}
