package app.listeners;

import android.widget.CompoundButton;

import com.alsavik.ui.SettingsScreenActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsScreenActivity activity;

    public SettingsSwitchListener(SettingsScreenActivity app) {
        this.activity = app;
    }

    /**
     * Only switching on shows the overlay-permission dialog, which refreshes the switch when it
     * closes; switching off does nothing.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsScreenActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (z) {
            activity.helper.showDialog(new DismissListener(activity));
        }
    }
}
