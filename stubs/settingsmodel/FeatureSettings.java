// Compile-only stand-in for Crashlytics' FeaturesSettingsData, named by library fragments; nothing in the app runs it.
package settingsmodel;

public class FeatureSettings {
    /**
     * Both flags are dropped here, while Crashlytics stores them.
     */
    public FeatureSettings(boolean collectReports, boolean collectAnrs) {
    }
}
