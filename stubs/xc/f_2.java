// Compile-only stand-in for an unidentified library type, named by library fragments; nothing in the app runs it.
package xc;

public class f_2 {
    public static Object d;
}
