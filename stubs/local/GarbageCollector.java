// Compile-only stand-in for Firestore's LruGarbageCollector, named by library fragments; nothing in the app runs it.
package local;

public class GarbageCollector {
    public static class GarbageCollectionTask {
        public cb.i_2 worker;
        public cb.m_2 owner;
        public boolean collected;

        public void reschedule() {
            throw new UnsupportedOperationException();
        }
    }

    public static class Result {
    }
}
