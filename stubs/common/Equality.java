// Compile-only stand-in for Play services' Objects.equal, named by library fragments; nothing in the app runs it.
package common;

public class Equality {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
