package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // Only an explicit grant counts; a denied permission reads false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The result comes back to the activity's (or its fragments') onRequestPermissionsResult.
    public static void request(Activity activity, String[] permissions, int requestCode) {
        // This returns at once, before the user answers, so callers can't assume the permission is
        // granted afterwards.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
