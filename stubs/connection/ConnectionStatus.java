// Compile-only stand-in for Play services' ConnectionResult, named by library fragments; nothing in the app runs it.
package connection;

public class ConnectionStatus {
    public final int statusCode;

    public ConnectionStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
