// Compile-only stand-in for an unidentified library value holder, named by library fragments; nothing in the app runs it.
package util;

public class IntWrapper {
    public int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
