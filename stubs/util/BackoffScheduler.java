// Compile-only stand-in for Firestore's AsyncQueue, named by library fragments; nothing in the app runs it.
package util;

public class BackoffScheduler {
    /**
     * This throws here, while Firestore's AsyncQueue checks the calling thread.
     */
    public void checkThread() {
        throw new UnsupportedOperationException();
    }

    public static class BackoffTask {
        public BackoffScheduler owner;
        public Object future;
        public Runnable task;

        public void markDone() {
            throw new UnsupportedOperationException();
        }
    }
}
