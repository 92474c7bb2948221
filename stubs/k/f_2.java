// Compile-only stand-in for an R8-outlined string helper, named by library fragments; nothing in the app runs it.
package k;

public class f_2 {
    public static String a(String a, String b) {
        return a + b;
    }
}
