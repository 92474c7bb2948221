// Compile-only stand-in for an R8-outlined arithmetic helper, named by library fragments; nothing in the app runs it.
package androidx.appcompat.widget;

public class d_2 {
    public static int a(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
