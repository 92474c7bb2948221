// Compile-only stand-in for Tink's PrfHmacJce key spec, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class MacSpec {
    public final String algorithm;
    public final java.security.Key key;

    public MacSpec(String algorithm, java.security.Key key) {
        this.algorithm = algorithm;
        this.key = key;
    }
}
