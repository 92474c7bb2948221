/*
 * Keeps a SharedPreferences reference in a public final field so callers can share it.
 */
package app.cache;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * {@code SharedPreferences}をラップするためのヘルパー
 */
public class PrefsHolder {

    static {
        new Date(-1L);
        new Date(-1L);
    }

    public final SharedPreferences prefs;

    public PrefsHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
