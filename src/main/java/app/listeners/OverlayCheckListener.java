/*
 * Writes the never-show-again checkbox state to preferences each time it changes, so a ticked box
 * takes effect even if the dialog is closed without pressing a button.
 */
package app.listeners;

import android.widget.CompoundButton;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class OverlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final OverlayCheckListener instance = new OverlayCheckListener();

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        PreferenceKey<Boolean> setting = OverlayPermissionDialog.neverShowAgainSetting;
        Boolean value = checked;
        PreferenceManager.put(setting, value);
    }
}
