// Compile-only stand-in for Firebase's LibraryVersionComponent, named by library fragments; nothing in the app runs it.
package qb;

public class f_2 {
    public interface a_2 {
        String i(Object context);
    }
}
