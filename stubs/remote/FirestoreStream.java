// Compile-only stand-in for Firestore's AbstractStream, named by library fragments; nothing in the app runs it.
package remote;

public abstract class FirestoreStream {
    public StreamState state;
    public Listener listener;

    public abstract void start();

    public abstract boolean isStarted();

    public interface Listener {
        void onOpen();
    }

    public static class StreamOpenTask {
        public FirestoreStream owner;
    }
}
