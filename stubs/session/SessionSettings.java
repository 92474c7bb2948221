// Compile-only stand-in for Crashlytics' SessionSettingsData, named by library fragments; nothing in the app runs it.
package session;

public class SessionSettings {
    /**
     * The arguments are dropped here, while Crashlytics stores them as fields.
     */
    public SessionSettings(int maxCustomExceptionEvents, int maxCompleteSessionsCount, int identifierMask) {
    }
}
