// Compile-only stand-in for a Play services measurement service connection holder, named by library fragments; nothing in the app runs it.
package measurement;

public class ServiceHolder {
    public Object connection;
}
