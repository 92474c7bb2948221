// Compile-only stand-in for Tink's HybridUtil/key-type converters, named by library fragments; nothing in the app runs it.
package keys;

public class KeyConverter {
    public static int toCurveId(Object curveType) {
        throw new UnsupportedOperationException();
    }

    public static String toHmacAlgorithm(Object hashType) {
        throw new UnsupportedOperationException();
    }

    public static Object toPointFormat(Object pointFormat) {
        throw new UnsupportedOperationException();
    }
}
