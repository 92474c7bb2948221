// Compile-only stand-in for Tink's EllipticCurves, named by library fragments; nothing in the app runs it.
package packs;

public class CurveSpecs {
    public static java.security.spec.ECParameterSpec getCurveSpec(int curveId) {
        throw new UnsupportedOperationException();
    }
}
