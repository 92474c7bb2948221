// Compile-only stand-in for Crashlytics' AppSettingsData, named by library fragments; nothing in the app runs it.
package settingsmodel;

public class AppSettings {
    /**
     * The arguments are dropped here, while Crashlytics stores them as fields.
     */
    public AppSettings(String status, String url, String reportsUrl, String ndkReportsUrl, boolean updateRequired) {
    }
}
