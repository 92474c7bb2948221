package logging;

import android.util.Log;

/**
 * Writes the app's caught failures to the Android log.
 */
public final class Logger {
    public static final Logger instance = new Logger();

    /**
     * Every entry goes under this one tag, so one filter on it shows all three levels.
     */
    private static final String TAG = "Alsavik";

    public void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public void logWarning(Throwable e) {
        Log.w(TAG, "warning", e);
    }
}
