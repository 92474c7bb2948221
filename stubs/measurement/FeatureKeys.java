// Compile-only stand-in for Play services measurement's feature flags, named by library fragments; nothing in the app runs it.
package measurement;

public class FeatureKeys {
    public static Object CONSENT_PARAMS_FLAG;
    public static Object ROLLOUTS_FLAG;
}
