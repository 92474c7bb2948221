// Compile-only stand-in for Guava's Splitter.Strategy, named by library fragments; nothing in the app runs it.
package authapi;

public interface SplitStrategy {
    java.util.Iterator<?> iterator(ResultWaiter<?> splitter, CharSequence sequence);
}
