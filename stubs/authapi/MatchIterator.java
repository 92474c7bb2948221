// Compile-only stand-in for Guava's Splitter iterator, named by library fragments; nothing in the app runs it.
package authapi;

public class MatchIterator implements java.util.Iterator<Object> {
    public MatchIterator(ResultWaiter<?> splitter, CharSequence sequence, MatcherWrapper matcher) {
        throw new UnsupportedOperationException();
    }

    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        throw new UnsupportedOperationException();
    }
}
