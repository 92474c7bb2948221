/*
 * Shows a dialog asking the user to let the app draw over other apps, on the activity currently in
 * the foreground, and holds at most one such dialog at a time. showDialog returns without showing
 * anything below API 23, while a dialog is held, or after a persistent instance has already shown
 * one. It also returns when the never-show-again preference is set, when no activity is in the
 * foreground, or, for playingOnly instances, when the tabla is not playing. The dialog's buttons
 * and checkbox are wired to the other listeners, which log the outcome and call dismissDialog
 * after a delay.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.song.ForegroundState;
import playback.PlaybackManager;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class OverlayPermissionDialog {
    /**
     * An unset preference reads false, so the dialog may show until the box is ticked.
     */
    public static final PreferenceKey<Boolean> neverShowAgainSetting = new PreferenceKey<>("neverShowOverlayPermissionDialogAgain", Boolean.class, true);
    /**
     * This is static, so once one persistent instance has shown its dialog, every other persistent
     * instance is blocked for the life of the process.
     */
    public static boolean overlayDialogShown;
    /**
     * Non-null from creation until dismissDialog clears it; showDialog treats a held dialog as
     * already showing.
     */
    public AlertDialog dialog;
    public final boolean playingOnly;
    public final boolean persistent;

    public OverlayPermissionDialog(final boolean playingOnly, final boolean persistent) {
        this.playingOnly = playingOnly;
        this.persistent = persistent;
    }

    /**
     * Any exception from dismiss is caught and the field is cleared regardless, so a later
     * showDialog can create a new dialog.
     */
    public final synchronized void dismissDialog() {
        try {
            AlertDialog current;
            current = this.dialog;
            if (current != null) {
                current.dismiss();
            }
        } catch (Exception e) {
        } finally {
            this.dialog = null;
        }

    }

    public final void showDialog(DialogInterface.OnDismissListener listener) {
        // Overlay permission is granted at runtime from API 23, so older versions never see the
        // dialog.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        if (this.dialog != null) {
            return;
        }
        if (this.persistent && overlayDialogShown)
            return;

        try {
            PreferenceKey<Boolean> setting = neverShowAgainSetting;
            if (PreferenceManager.get(setting))
                return;

            Activity activity = ForegroundState.currentActivity;
            if (activity == null)
                return;
            if (this.playingOnly && !PlaybackManager.tabla.isPlaying())
                return;

            AlertDialog current = this.dialog;
            if (current != null && current.isShowing()) {
                current.dismiss();
            }

            Object service = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater inflater = (LayoutInflater) service;
            if (inflater == null)
                return;

            View view = inflater.inflate(com.alsavik.R.layout.overlay_permission_dialog, null);
            CheckBox checkbox = (CheckBox) view.findViewById(com.alsavik.R.id.checkBox);
            checkbox.setOnCheckedChangeListener(OverlayCheckListener.instance);
            AlertDialog.Builder builder = (new AlertDialog.Builder(activity))
                    .setNegativeButton(com.alsavik.R.string.no, new DialogClickListener(this, checkbox))
                    .setPositiveButton(com.alsavik.R.string.yes_sure, new OverlayPermissionClickListener(this, checkbox, activity)).setCancelable(true);
            if (listener != null) {
                builder.setOnDismissListener(listener);
            }
            this.dialog = builder.setView(view).create();
            current = this.dialog;
            if (current != null)
                current.show();

            // The analytics event and the shown flag are recorded only after show. An exception
            // anywhere is logged as a warning and leaves the flag unset.
            AnalyticsEvent event = new AnalyticsEvent("PERMISSION_DIALOG_SHOWN");
            event.putString("permission", "CAN_DRAW_OVERLAYS");
            Analytics.log(event);
            if (this.persistent) {
                overlayDialogShown = true;
            }

        } catch (Exception e) {
            Log.w("OverlayPermissionDialog", e);
        }

    }
}
