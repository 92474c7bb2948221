// Compile-only stand-in for Firebase's Deferred, named by library fragments; nothing in the app runs it.
package jb;

public interface a_2 {
    interface a_3<T> {
        void k(b_2 provider);
    }
}
