// Compile-only stand-in for Firestore's SnapshotVersion, named by library fragments; nothing in the app runs it.
package db;

public class m_2 implements Comparable<m_2> {
    /**
     * Throws here; Firestore compares by timestamp.
     */
    public int compareTo(m_2 other) {
        throw new UnsupportedOperationException();
    }
}
