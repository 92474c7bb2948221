// Compile-only stand-in for Firebase Dynamic Links' DynamicLinkData, named by library fragments; nothing in the app runs it.
package data;

public class SessionData {
    public long timestamp;
}
