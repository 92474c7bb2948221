// Compile-only stand-in for Play services' Tasks, named by library fragments; nothing in the app runs it.
package y7;

public class l_2 {
    public static Object a(i_2 task) throws InterruptedException, java.util.concurrent.ExecutionException {
        throw new UnsupportedOperationException();
    }

    public static Object e(Object result) {
        throw new UnsupportedOperationException();
    }
}
