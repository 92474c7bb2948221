// Compile-only stand-in for Crashlytics' SettingsJsonTransform, named by library fragments; nothing in the app runs it.
package settings;

public interface SettingsParser {
    settingsmodel.Settings parse(shape.ManagedFactory timeProvider, org.json.JSONObject json) throws org.json.JSONException;
}
