// Compile-only stand-in for an unidentified library sequencer, named by library fragments; nothing in the app runs it.
package playback;

public class Sequencer {
    public static java.util.HashMap<Integer, java.util.HashSet<Integer>> groups;

    public void advance() {
        throw new UnsupportedOperationException();
    }

    public void scheduleNext() {
        throw new UnsupportedOperationException();
    }
}
