/*
 * Logs whether a Google sign-in task succeeded, as SIGN_IN_SUCCEEDED or SIGN_IN_FAILED with
 * provider GOOGLE; a single shared instance serves all callers.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import analytics.Analytics;
import analytics.AnalyticsEvent;

public final class GoogleSignInAnalyticsListener implements OnCompleteListener {
    public static final GoogleSignInAnalyticsListener INSTANCE = new GoogleSignInAnalyticsListener();

    @Override
    public final void onComplete(Task task) {
        // Only success is read; the task's result and any exception are not examined.
        if (!task.isSuccessful()) {
            AnalyticsEvent failedEvent = new AnalyticsEvent("SIGN_IN_FAILED");
            failedEvent.put("provider", "GOOGLE");
            Analytics.log(failedEvent);
        } else {
            AnalyticsEvent succeededEvent = new AnalyticsEvent("SIGN_IN_SUCCEEDED");
            succeededEvent.put("provider", "GOOGLE");
            Analytics.log(succeededEvent);
        }

    }
}
