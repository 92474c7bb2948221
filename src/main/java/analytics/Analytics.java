package analytics;

import android.util.Log;

/**
 * Writes analytics events to the Android log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    public static void log(AnalyticsEvent event) {
        // The line is the event's name followed by its parameters in insertion order, for example
        // "PLAY {songId=7}".
        Log.i(TAG, event.toString());
    }
}
