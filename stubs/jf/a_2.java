// Compile-only stand-in for RxJava 2's QueueDisposable, named by library fragments; nothing in the app runs it.
package jf;

public interface a_2<T> {
    boolean offer(T value);
}
