package app.listeners;

import android.os.SystemClock;

import analytics.Analytics;
import analytics.AnalyticsEvent;

/**
 * Times the spells during which the playback overlay is shown. endSession() ends the current
 * spell: when logging is on it logs OVERLAY_SESSION_ENDED with the spell's length, and when
 * restarting is on the next spell is timed from then.
 */
public final class SessionTracker {
    public final boolean logging;
    public final boolean restarting;
    /**
     * Timing starts when the tracker is built; elapsedRealtime keeps counting through sleep and
     * ignores wall-clock changes.
     */
    private long startedAt = SystemClock.elapsedRealtime();

    public SessionTracker(boolean logging, boolean restarting) {
        this.logging = logging;
        this.restarting = restarting;
    }

    public void endSession() {
        long now = SystemClock.elapsedRealtime();
        if (logging) {
            AnalyticsEvent event = new AnalyticsEvent("OVERLAY_SESSION_ENDED");
            event.put("durationMs", now - startedAt);
            Analytics.log(event);
        }
        // Without restarting, every call measures from construction: calls at 5 s and 8 s log 5000
        // and 8000.
        if (restarting) {
            startedAt = now;
        }
    }
}
