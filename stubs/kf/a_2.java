// Compile-only stand-in for RxJava 2's RxJavaPlugins, named by library fragments; nothing in the app runs it.
package kf;

public class a_2 {
    public static void a(Throwable error) {
        io.reactivex.plugins.RxJavaPlugins.onError(error);
    }
}
