// Compile-only stand-in for an R8-merged helper class (RxJava 2's Exceptions.throwIfFatal), named by library fragments; nothing in the app runs it.
package cb;

public class d_2 {
    public static void v(Throwable t) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(t);
    }
}
