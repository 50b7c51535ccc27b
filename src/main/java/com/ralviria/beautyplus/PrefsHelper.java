/*
 * Stores and reads boolean flags in the app's default shared preferences; a key that was never
 * saved reads as false.
 */
package com.ralviria.beautyplus;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the default shared preferences.
 */
public class PrefsHelper {

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but getBoolean sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
