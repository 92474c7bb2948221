// Compile-only stand-in for a Firebase Installations runnable, named by library fragments; nothing in the app runs it.
package registration;

public class RegistrationTask implements Runnable {
    public RegistrationTask(installations.FidRegistrar registrar, boolean forceRefresh) {
    }

    public void run() {
        throw new UnsupportedOperationException();
    }
}
