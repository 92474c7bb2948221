/*
 * Shows the settings screen. It inflates the layout by hand and throws a NullPointerException
 * naming any required view that is missing. It then wraps the views in the binding, shows the app
 * version and wires the listeners. The binding field is used by every later method, so onCreate
 * must assign it before setupViews, onResume or refreshSettings run. onCreate and onResume write
 * the overlay permission into the switch while no change listener is attached, so those writes do
 * not reach SettingsSwitchListener.
 */
package com.alsavik.ui

import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.OverlayPermissionDialog
import app.listeners.SettingsClickListener
import app.listeners.SettingsSwitchListener
import com.alsavik.R
import androidx.appcompat.app.AppCompatActivity
import com.alsavik.databinding.ActivitySettingsScreenBinding

class SettingsScreenActivity : AppCompatActivity() {

    companion object {
        /**
         * Used as the flags argument of getPackageInfo and as the back arrow's click code.
         */
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ActivitySettingsScreenBinding
    @JvmField
    val helper = OverlayPermissionDialog(false, false)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the view tree stays detached until
        // setContentView attaches it.
        val view = layoutInflater.inflate(R.layout.activity_settings_screen, null, false)
        val backArrow = view.findViewById<ImageView>(R.id.back_arrow)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.back_arrow))
        val inviteButton = view.findViewById<Button>(R.id.invite_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invite_button))
        val switchSetting = view.findViewById<Switch>(R.id.switch_setting)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switch_setting))
        val title = view.findViewById<RelativeLayout>(R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val tvCopyRight = view.findViewById<TextView>(R.id.tv_copy_right)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_copy_right))
        val tvEnableTabla = view.findViewById<TextView>(R.id.tv_enable_tabla)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_enable_tabla))
        val tvVersion = view.findViewById<TextView>(R.id.tv_version)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_version))
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = ActivitySettingsScreenBinding(root, backArrow, inviteButton, switchSetting, title, tvCopyRight, tvEnableTabla, tvVersion)
        setContentView(root)
        val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, DEFAULT_FLAG)
        val version = pInfo.versionName
        // For example, a versionName of 2.1 shows as "AlsaVik: Version 2.1".
        binding.tvVersion.text = "AlsaVik: Version $version"
        setupViews()
    }

    /**
     * Back from the system overlay settings the switch shows the permission as it is now, without
     * offering the dialog again.
     */
    override fun onResume() {
        super.onResume()
        // Detaching first keeps the programmatic isChecked change in refreshSettings from firing
        // the old listener; a fresh one is attached afterwards.
        binding.switchSetting.setOnCheckedChangeListener(null)
        refreshSettings()
        binding.switchSetting.setOnCheckedChangeListener(SettingsSwitchListener(this))
    }

    fun setupViews() {
        // Both click targets share SettingsClickListener and differ only in the int code: 0 for
        // the back arrow, 1 for the invite button.
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener(SettingsClickListener(this, DEFAULT_FLAG))
        findViewById<Button>(R.id.invite_button).setOnClickListener(SettingsClickListener(this, 1))
        refreshSettings()
        // Attached only after the first refresh, so setting the initial state does not run the
        // listener.
        binding.switchSetting.setOnCheckedChangeListener(SettingsSwitchListener(this))
    }

    /**
     * Re-reads the overlay permission into the switch, as when the overlay-permission dialog closes.
     */
    fun refreshSettings() {
        var checkOverLayPermission = false
        // Below API 23 the flag stays false, so the switch stays on. From API 23 it is true only
        // when canDrawOverlays returns false; for example, API 30 without the grant turns the
        // switch off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            checkOverLayPermission = true
        }
        // The switch is on while the overlay permission is granted
        binding.switchSetting.isChecked = !checkOverLayPermission
    }
}
