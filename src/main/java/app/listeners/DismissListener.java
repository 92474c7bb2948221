package app.listeners;

import android.content.DialogInterface;

import com.alsavik.ui.ComposerFragment;
import com.alsavik.ui.SettingsScreenActivity;

/**
 * Dialog dismiss listener. Kind 0 runs the composer's refresh task; other
 * kinds refresh the settings screen.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;


    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                // The dismissal arrives later than the call; a dialog shown again meanwhile
                // (ComposerFragment.addTrack) keeps its panels.
                if (!((ComposerFragment) target).dialog.isShowing())
                    ((ComposerFragment) target).refreshTask.run();
                break;
            }

            default: {
                final SettingsScreenActivity activity = (SettingsScreenActivity) target;
                activity.refreshSettings();
                break;
            }
        }
    }

    /**
     * Kind comes from the constructor type, matching the cast in onDismiss.
     */
    public DismissListener(final ComposerFragment composerFragment) {
        super();
        this.kind = 0;
        this.target = composerFragment;
    }

    public DismissListener(final SettingsScreenActivity settingsScreenActivity) {
        super();
        this.kind = 1;
        this.target = settingsScreenActivity;
    }
}
