// Compile-only stand-in for Firestore's LruGarbageCollector, named by library fragments; nothing in the app runs it.
package cb;

public class m_2 {
    public k_2 a;
    public Params b;

    public static class Params {
        public long a;
    }

    public static class b_2 {
        public b_2(boolean collected, int sequenceNumbers, int targets, int documents) {
        }
    }

    public static class c_2 {
        public final java.util.PriorityQueue<Long> a = new java.util.PriorityQueue<>();

        public c_2(int capacity) {
        }

        public void a(long sequenceNumber) {
            throw new UnsupportedOperationException();
        }
    }
}
