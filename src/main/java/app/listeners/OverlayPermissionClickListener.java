/*
 * Handles the positive button of the overlay permission dialog. It schedules the dialog to close
 * after one second, then logs the acceptance with the checkbox state. Finally it opens the system
 * screen where the user can let the app draw over other apps.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import java.util.Objects;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public OverlayPermissionClickListener(final OverlayPermissionDialog owner, final CheckBox checkbox, final Activity activity) {
        this.owner = owner;
        this.checkbox = checkbox;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        OverlayPermissionDialog owner = this.owner;
        CheckBox checkbox = this.checkbox;
        Activity activity = this.activity;
        // DialogDismissRunnable ignores its mode, so the 1 passed here acts the same as the 0 used
        // for the negative button.
        Objects.requireNonNull(owner);
        (new Handler()).postDelayed(new DialogDismissRunnable(owner, 1), 1000L);
        AnalyticsEvent event = new AnalyticsEvent("PERMISSION_DIALOG_CLOSED");
        event.putString("permission", "CAN_DRAW_OVERLAYS");
        event.putString("action", "YES");
        event.put("neverShowOverlayPermissionDialogAgain", checkbox.isChecked());
        Analytics.log(event);
        try {
            // The package: URI points the settings screen at this app. Devices without that screen
            // throw ActivityNotFoundException, which is logged and shown as a toast instead of
            // crashing.
            activity.startActivity(
                    new Intent(
                            "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())
                    )
            );
        } catch (ActivityNotFoundException e) {
            Log.e("OverlayPermission", "No overlay permission screen", e);
            Toast toast = Toast.makeText(activity, "Error showing permission dialog!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public final OverlayPermissionDialog owner;
    public final CheckBox checkbox;
    public final Activity activity;
}
