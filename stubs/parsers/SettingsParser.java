// Compile-only stand-in for Crashlytics' SettingsJsonTransform, named by library fragments; nothing in the app runs it.
package parsers;

public class SettingsParser extends forwarding.Forwarder {
    public SettingsParser(int kind) {
        super(kind);
    }
}
