// Compile-only stand-in for RxJava 2's Disposable, named by library fragments; nothing in the app runs it.
package af;

public interface b_2 {
    void d();

    boolean f();
}
