/*
 * Tests the settings screen: its version line, the invite share intent, the back arrow, and the
 * switch that asks for the draw-over-apps permission through a dialog. The switch test walks the
 * permission flow. Turning the switch on shows a dialog whose positive button opens the system
 * overlay settings for this package, and the switch then mirrors the permission on resume. Ticking
 * the dialog's never-show-again box stores a preference that keeps the dialog from appearing
 * again.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.alsavik.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import app.listeners.OverlayPermissionDialog;
import preferences.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenActivityTest {
    /** Runs the dialog's button handler, then the dismissal it schedules a second later. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheVersionSharesTheInvitationAndGoesBack() {
        SettingsScreenActivity activity = Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();
        assertEquals("AlsaVik: Version 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.invite_button).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("text/plain", invite.getType());
        assertEquals(activity.getString(R.string.invitation_title), invite.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.invitation_body), invite.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.back_arrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheOverlaySwitchOnAsksForThePermissionAndTheSwitchFollowsIt() {
        ActivityController<SettingsScreenActivity> controller = Robolectric.buildActivity(SettingsScreenActivity.class).setup();
        SettingsScreenActivity activity = controller.get();
        Switch overlaySwitch = activity.findViewById(R.id.switch_setting);
        // The switch starts off while the overlay permission is not granted.
        assertFalse(overlaySwitch.isChecked());

        overlaySwitch.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive handler and its delayed dismissal both run before the settings
        // intent is read.
        settle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:com.alsavik", settings.getDataString());
        // The switch stays off, because it follows the permission rather than the tap.
        assertFalse(overlaySwitch.isChecked());

        // Back from the system settings with the permission granted; no dialog is offered again.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming makes the screen read the permission again, which now turns the
        // switch on; assertSame shows that no newer dialog was built.
        controller.pause().resume();
        assertTrue(overlaySwitch.isChecked());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // "Never show again" and NO: the switch re-reads the permission, and the dialog stays away.
        ShadowSettings.setCanDrawOverlays(false);
        // The first click turns the switch off; the second tries to turn it on again and brings
        // the dialog back.
        overlaySwitch.performClick();
        overlaySwitch.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.checkBox).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // After settling, the dialog is gone and the box's choice has been saved under
        // neverShowAgainSetting.
        assertFalse(dialog.isShowing());
        assertFalse(overlaySwitch.isChecked());
        assertTrue(PreferenceManager.get(OverlayPermissionDialog.neverShowAgainSetting));
        // With that setting stored, another tap on the switch creates no new dialog.
        overlaySwitch.performClick();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
