// Compile-only stand-in for Firebase Installations' FirebaseInstallations, named by library fragments; nothing in the app runs it.
package installations;

public class FidRegistrar {
    public static final Object LOCK = new Object();
    public core.HostApp app;
    public persistence.InstallationStore store;
    public java.util.concurrent.Executor executor;

    public String createId(persistence.InstallationEntry entry) {
        throw new UnsupportedOperationException();
    }

    public void onEntryUpdated(persistence.InstallationEntry entry) {
        throw new UnsupportedOperationException();
    }
}
