// Compile-only stand-in for RxJava 2's Action, named by library fragments; nothing in the app runs it.
package cf;

public interface a_2 {
    void run() throws Exception;
}
