/*
 * Handles the settings activity's two buttons, chosen by mode. The share branch formats the
 * invitation subject and body from string resources and puts them into an ACTION_SEND plain-text
 * intent. It starts that intent directly, then logs an INVITE_INITIATED analytics event recording
 * the source, subject and message.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import com.alsavik.R;
import com.alsavik.ui.SettingsScreenActivity;
import kotlin.jvm.internal.Intrinsics;
import resources.ResourceFormatter;

/**
 * Mode 0 closes the settings screen; any other value sends the invitation text to an app that
 * shares plain text.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsScreenActivity activity;
    /**
     * Chooses the branch in onClick; any value other than 0 runs the invitation branch.
     */
    public final int mode;

    public SettingsClickListener(SettingsScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity activity = this.activity;
                // Throws before finish() when the activity reference is null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }

            default: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Subject and message are formatted once and reused for the intent and the
                // analytics event, so the logged text matches what was shared.
                CharSequence subject = ResourceFormatter.format(R.string.invitation_title);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                CharSequence message = ResourceFormatter.format(R.string.invitation_body);
                // The key string is the value of Intent.EXTRA_TEXT, the body that receiving apps
                // read.
                intent.putExtra("android.intent.extra.TEXT", message);
                // The intent is started without a chooser; on Android, startActivity throws
                // ActivityNotFoundException if no app handles text/plain.
                activity.startActivity(intent);
                AnalyticsEvent event = new AnalyticsEvent("INVITE_INITIATED");
                event.putString("source", "Settings");
                event.putString("subject", subject.toString());
                event.putString("message", message.toString());
                Analytics.log(event);
                break;
            }
        }
    }
}
