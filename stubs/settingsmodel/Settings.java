// Compile-only stand-in for Crashlytics' SettingsData, named by library fragments; nothing in the app runs it.
package settingsmodel;

public class Settings {
    /**
     * The arguments are dropped here, while Crashlytics stores them as fields.
     */
    public Settings(long expiresAt, AppSettings app, session.SessionSettings session, FeatureSettings features, int version, int cacheDuration) {
    }
}
