// Compile-only stand-in for Guava's CommonPattern, named by library fragments; nothing in the app runs it.
package authapi;

public class PatternSource {
}
