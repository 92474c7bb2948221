// Compile-only stand-in for Firebase Installations' PersistedInstallation, named by library fragments; nothing in the app runs it.
package persistence;

public interface InstallationStore {
    InstallationEntry read();

    void write(InstallationEntry entry);

    enum RegistrationStatus {
        UNREGISTERED
    }
}
