// Compile-only stand-in for a Tink key-format proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class CurveParams {
    public static CurveParams defaultInstance() {
        throw new UnsupportedOperationException();
    }
}
