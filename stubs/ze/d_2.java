// Compile-only stand-in for RxJava 2's Observer, named by library fragments; nothing in the app runs it.
package ze;

public interface d_2<T> {
    void b(af.b_2 disposable);

    void e(T value);

    void c(Throwable error);

    void a();
}
