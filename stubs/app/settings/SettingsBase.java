// Compile-only stand-in for FirebaseException, named by library fragments; nothing in the app runs it.
package app.settings;

public class SettingsBase extends Exception {
    /**
     * Takes an empty message; FirebaseException rejects an empty one.
     */
    public SettingsBase(String message) {
        super(message);
    }
}
