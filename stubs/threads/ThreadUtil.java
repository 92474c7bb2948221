// Compile-only stand-in for Play services' ThreadUtils, named by library fragments; nothing in the app runs it.
package threads;

public class ThreadUtil {
    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }
}
