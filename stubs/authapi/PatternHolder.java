// Compile-only stand-in for Guava's JdkPattern, named by library fragments; nothing in the app runs it.
package authapi;

public class PatternHolder {
    public java.util.regex.Pattern pattern;
}
