package com.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsavik.R;

/** View binding of layout/activity_settings_screen. */
public final class ActivitySettingsScreenBinding {
    private final ConstraintLayout rootView;
    public final ImageView backArrow;
    public final Button inviteButton;
    public final Switch switchSetting;
    public final RelativeLayout title;
    public final TextView tvCopyRight;
    public final TextView tvEnableTabla;
    public final TextView tvVersion;

    public ActivitySettingsScreenBinding(ConstraintLayout rootView, ImageView backArrow, Button inviteButton,
            Switch switchSetting, RelativeLayout title, TextView tvCopyRight, TextView tvEnableTabla,
            TextView tvVersion) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.inviteButton = inviteButton;
        this.switchSetting = switchSetting;
        this.title = title;
        this.tvCopyRight = tvCopyRight;
        this.tvEnableTabla = tvEnableTabla;
        this.tvVersion = tvVersion;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsScreenBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_settings_screen, null, false));
    }

    public static ActivitySettingsScreenBinding bind(View root) {
        return new ActivitySettingsScreenBinding((ConstraintLayout) root, root.findViewById(R.id.back_arrow),
                root.findViewById(R.id.invite_button), root.findViewById(R.id.switch_setting),
                root.findViewById(R.id.title), root.findViewById(R.id.tv_copy_right),
                root.findViewById(R.id.tv_enable_tabla), root.findViewById(R.id.tv_version));
    }
}
