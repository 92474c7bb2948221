// Compile-only stand-in for a Crashlytics settings reader, named by library fragments; nothing in the app runs it.
package forwarding;

public class Forwarder {
    public Forwarder(int kind) {
    }

    public settings.SettingsData parse(Forwarder timeProvider, org.json.JSONObject json) throws org.json.JSONException {
        throw new UnsupportedOperationException();
    }
}
