// Compile-only stand-in for the protobuf-lite builder of a Tink key format, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class EcKeyFormatBuilder {
    public EcKeyFormatBuilder(Object marker) {
    }
}
