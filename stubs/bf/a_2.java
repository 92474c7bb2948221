// Compile-only stand-in for RxJava 2's CompositeException, named by library fragments; nothing in the app runs it.
package bf;

public class a_2 extends RuntimeException {
    public a_2(java.util.List<Throwable> errors) {
        // Carries a CompositeException as its cause, while RxJava's class is itself the composite
        // and holds the list.
        super(new io.reactivex.exceptions.CompositeException(errors));
    }
}
