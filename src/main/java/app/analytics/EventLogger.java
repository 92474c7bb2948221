/*
 * Wraps an event name in an AnalyticsEvent and hands it to Analytics.log with no other fields.
 */
package app.analytics;

import analytics.Analytics;
import analytics.AnalyticsEvent;

/**
 * イベントロガー (EventLogger)
 */
public final class EventLogger {

    /**
     * イベント送信
     */
    public static void logEvent(String name) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        Analytics.log(event);
    }

}
