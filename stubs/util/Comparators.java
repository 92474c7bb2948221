// Compile-only stand-in for a library comparator holder, named by library fragments; nothing in the app runs it.
package util;

public class Comparators {
    public static java.util.Comparator DEFAULT;
}
