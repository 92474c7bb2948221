// Compile-only stand-in for a Play services measurement task, named by library fragments; nothing in the app runs it.
package measurement;

public class ConsentTask {
    public long pending;

    public void execute() {
        throw new UnsupportedOperationException();
    }
}
