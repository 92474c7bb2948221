/*
 * Holds one mutable boolean, set at construction and changeable later.
 */
package packs;

public final class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
