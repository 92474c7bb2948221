// Compile-only stand-in for an unidentified library sender, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface RemoteSender {
    void send(String url);
}
