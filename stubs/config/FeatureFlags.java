// Compile-only stand-in for a Play services phenotype flag holder, named by library fragments; nothing in the app runs it.
package config;

public class FeatureFlags {
    public static FeatureFlags instance;

    public FeatureFlags get() {
        throw new UnsupportedOperationException();
    }

    public void apply() {
        throw new UnsupportedOperationException();
    }
}
