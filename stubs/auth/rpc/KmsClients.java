// Compile-only stand-in for Tink's KmsClients, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class KmsClients {
    public static Client get(String keyUri) {
        throw new UnsupportedOperationException();
    }

    public interface Client {
        Object getAead(String keyUri);
    }
}
