// Compile-only stand-in for Crashlytics' Settings, named by library fragments; nothing in the app runs it.
package settings;

public class SettingsData {
}
