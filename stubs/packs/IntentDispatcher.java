// Compile-only stand-in for a Play Core intent forwarder, named by library fragments; nothing in the app runs it.
package packs;

public class IntentDispatcher {
    public Receiver receiver;
    public Object component;

    public interface Receiver {
        void dispatch(Object component, android.content.Intent intent);
    }
}
