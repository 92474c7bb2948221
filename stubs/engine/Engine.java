// Compile-only stand-in for an unidentified library component, named by library fragments; nothing in the app runs it.
package engine;

public class Engine {
    public void refresh() {
        throw new UnsupportedOperationException();
    }

    public static class Config {
        public static int mode;
    }
}
