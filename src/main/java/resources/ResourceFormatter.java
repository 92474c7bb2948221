package resources;

import preferences.PreferenceManager;

/**
 * Strings and colours of the app's resources, read through the application context.
 */
public final class ResourceFormatter {
    public static String format(int resId, Object... args) {
        // Uses PreferenceManager.context, so it fails until the Application has set that field.
        return PreferenceManager.context.getString(resId, args);
    }

    public static int getColor(int resId) {
        return PreferenceManager.context.getColor(resId);
    }
}
