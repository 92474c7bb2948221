// Compile-only stand-in for an unidentified Play services activity callback, named by library fragments; nothing in the app runs it.
package callbacks;

public interface ActivityCallback {
    void onActivity(android.app.Activity activity);
}
