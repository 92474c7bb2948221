package dialogs

import android.content.Context

/**
 * The permission dialog under the name its callers use: show(context, "storage" | "audio").
 */
class PermissionDialog(variant: Int) : app.permission.PermissionDialog(variant) {
    /**
     * Forwards to showPermissionDialog with the type unchanged.
     */
    fun show(context: Context, type: String) = showPermissionDialog(context, type)
}
