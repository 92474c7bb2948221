/*
 * Reads and writes typed values in the app's default SharedPreferences, choosing the storage call
 * from the key's declared class. get checks that the key is present and then reads with the
 * matching typed getter. put dispatches the same way and falls back to Gson JSON for any other
 * class. Both resolve the store through the static context, which must be set before the first
 * call.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavik.utils.GsonFactory;

/**
 * Typed access to the app's default SharedPreferences. Strings, booleans, integers and floats are
 * stored as such; any other type (enums, objects) as its Gson JSON.
 */
public final class PreferenceManager {
    // Set by the Application before anything reads a preference.
    public static Context context;

    /**
     * The store is looked up again on every call from the static context, so nothing works until
     * context is assigned.
     */
    private static SharedPreferences store() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Boxed and primitive classes both count, so a key declared with boolean.class behaves the
     * same as Boolean.class.
     */
    private static boolean isBoolean(Class<?> type) {
        return type == Boolean.class || type == boolean.class;
    }

    public static boolean contains(PreferenceKey<?> key) {
        return store().contains(key.name);
    }

    /**
     * An unset Boolean reads false; any other unset type reads null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(PreferenceKey<T> key) {
        SharedPreferences prefs = store();
        Class<?> type = key.type;
        // Because presence is checked first, the fallback values passed to the typed getters below
        // are never returned.
        if (!prefs.contains(key.name)) {
            return isBoolean(type) ? (T) Boolean.FALSE : null;
        }
        if (type == String.class) {
            return (T) prefs.getString(key.name, null);
        } else if (isBoolean(type)) {
            return (T) Boolean.valueOf(prefs.getBoolean(key.name, false));
        } else if (type == Integer.class || type == int.class) {
            return (T) Integer.valueOf(prefs.getInt(key.name, 0));
        } else if (type == Float.class || type == float.class) {
            return (T) Float.valueOf(prefs.getFloat(key.name, 0f));
        }
        // Parses the JSON that put wrote. A value stored as a non-string under this name makes
        // getString throw ClassCastException.
        return (T) GsonFactory.Companion.getGson().fromJson(prefs.getString(key.name, null), type);
    }

    public static <T> T get(PreferenceKey<T> key, T defaultValue) {
        // A stored value wins even when it equals what get would give for an absent key; only an
        // absent key returns defaultValue.
        return contains(key) ? get(key) : defaultValue;
    }

    /**
     * Storing null removes the value.
     */
    public static <T> void put(PreferenceKey<T> key, T value) {
        SharedPreferences.Editor editor = store().edit();
        Class<?> type = key.type;
        if (value == null) {
            editor.remove(key.name);
        } else if (type == String.class) {
            editor.putString(key.name, (String) value);
        } else if (isBoolean(type)) {
            editor.putBoolean(key.name, (Boolean) value);
        } else if (type == Integer.class || type == int.class) {
            editor.putInt(key.name, (Integer) value);
        } else if (type == Float.class || type == float.class) {
            editor.putFloat(key.name, (Float) value);
        } else {
            editor.putString(key.name, GsonFactory.Companion.getGson().toJson(value, type));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    public static void remove(PreferenceKey<?> key) {
        store().edit().remove(key.name).apply();
    }
}
