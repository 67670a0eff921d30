/*
 * Reads and writes single values in the app's default SharedPreferences; each getInstance call
 * builds a new wrapper over that same store.
 */
package com.norvozo.touchretouchremover.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Small store over the default shared preferences. */
public class TinyDB {
    public final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static TinyDB getInstance(Context context) {
        return new TinyDB(context);
    }

    public int getInt(String key) {
        // Missing keys read as 0, and getBoolean likewise gives false for them.
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
