// Compile-only stand-in for Firebase Installations' PersistedInstallationEntry, named by library fragments; nothing in the app runs it.
package persistence;

public interface InstallationEntry {
    boolean needsId();

    Object toBuilder();
}
