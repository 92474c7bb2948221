// Compile-only stand-in for Play services' BaseGmsClient, named by library fragments; nothing in the app runs it.
package clients;

public interface BaseClient {
    void disconnect();
}
