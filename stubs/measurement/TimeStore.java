// Compile-only stand-in for a Play services measurement stored time, named by library fragments; nothing in the app runs it.
package measurement;

public interface TimeStore {
    long get();

    void set(long value);
}
