// Compile-only stand-in for Crashlytics' AnalyticsEventLogger, named by library fragments; nothing in the app runs it.
package events;

public interface AnalyticsEventLogger {
    void logEvent(String name, android.os.Bundle params);
}
