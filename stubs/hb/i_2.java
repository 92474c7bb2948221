// Compile-only stand-in for Guava's Predicate, named by library fragments; nothing in the app runs it.
package hb;

public interface i_2 {
    boolean apply(Object input);
}
