// Compile-only stand-in for a Play services measurement event queue, named by library fragments; nothing in the app runs it.
package measurement;

public class EventBus {
    public void flush() {
        throw new UnsupportedOperationException();
    }

    public android.os.Handler scheduler() {
        throw new UnsupportedOperationException();
    }
}
