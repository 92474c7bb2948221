// Compile-only stand-in for Guava's JdkMatcher, named by library fragments; nothing in the app runs it.
package authapi;

public class MatcherWrapper {
    public MatcherWrapper(java.util.regex.Matcher matcher) {
        throw new UnsupportedOperationException();
    }
}
