// Compile-only stand-in for RxJava 2's Consumer, named by library fragments; nothing in the app runs it.
package cf;

public interface b_2<T> {
    void b(T value) throws Exception;
}
