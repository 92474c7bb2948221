// Compile-only stand-in for Firebase Installations' generated PersistedInstallationEntry, named by library fragments; nothing in the app runs it.
package persistence;

public class StoredEntry {
    public abstract static class InstallationEntryBuilder {
        public String id;

        public abstract InstallationEntryBuilder setStatus(InstallationStore.RegistrationStatus status);

        public abstract InstallationEntry build();
    }
}
