// Compile-only stand-in for Firebase's AnalyticsConnector, named by library fragments; nothing in the app runs it.
package analytics;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, android.os.Bundle params);
}
