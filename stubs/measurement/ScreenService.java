// Compile-only stand-in for Play services measurement's remote service, named by library fragments; nothing in the app runs it.
package measurement;

public interface ScreenService {
    void setCurrentScreen(long timestamp, String name, android.os.Bundle params, String packageName) throws android.os.RemoteException;
}
