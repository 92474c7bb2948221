// Compile-only stand-in for an unidentified library type, named by library fragments; nothing in the app runs it.
package xc;

public class d_2 {
    public static class a_2 {
    }
}
