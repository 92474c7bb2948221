// Compile-only stand-in for Tink's KeyTemplate proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class KeyTemplateProto {
    public static KeyTemplateProto getDefaultInstance() {
        throw new UnsupportedOperationException();
    }
}
