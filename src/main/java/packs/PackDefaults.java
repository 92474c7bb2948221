/*
 * Holds a shared IntWrapper default limit, initialised to 14.
 */
package packs;

public final class PackDefaults {
    public static final util.IntWrapper DEFAULT_LIMIT = new util.IntWrapper(14);
}
