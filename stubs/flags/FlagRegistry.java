// Compile-only stand-in for an unidentified library registry, named by library fragments; nothing in the app runs it.
package flags;

public class FlagRegistry {
    public static Object INSTANCE;
}
