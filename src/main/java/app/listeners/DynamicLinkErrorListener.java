/*
 * Handles a failed dynamic link lookup by mode: mode 0 records the failure's message as an
 * analytics event, and any other mode discards it. Two shared instances cover both modes.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicLinkErrorListener implements OnFailureListener {
    public final int mode;
    public static final DynamicLinkErrorListener ERROR_LOGGER = new DynamicLinkErrorListener(0);
    public static final DynamicLinkErrorListener NO_OP_INSTANCE = new DynamicLinkErrorListener(1);

    @Override
    public final void onFailure(Exception e) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(e, "e");
                // The exception's message is the only detail recorded, and the exception is not
                // rethrown.
                AnalyticsEvent event = new AnalyticsEvent("DYNAMIC_LINK_OPEN_ERROR");
                event.put("ERROR", e.getMessage());
                Analytics.log(event);
                return;
            default:
                return;
        }
    }

    public DynamicLinkErrorListener(int mode) {
        this.mode = mode;
    }
}
