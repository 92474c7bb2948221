// Compile-only stand-in for an R8-merged library class (Installations lock, listener registration pair), named by library fragments; nothing in the app runs it.
package androidx.appcompat.widget;

public class y_2 {
    public Object s;
    public Object t;

    public y_2(data.SessionData session) {
    }

    public static y_2 d(android.content.Context context, String name) {
        throw new UnsupportedOperationException();
    }

    public void o() {
        throw new UnsupportedOperationException();
    }
}
