// Compile-only stand-in for Play services' Continuation, named by library fragments; nothing in the app runs it.
package y7;

public interface a_2 {
    Object e(i_2 task);
}
