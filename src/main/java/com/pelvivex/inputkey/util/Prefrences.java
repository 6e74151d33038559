/*
 * Wraps the default shared preferences with one getter and setter per value type; each setter
 * saves through apply, which updates the in-memory values at once and writes to disk in the
 * background, so a getter right after a setter already sees the new value.
 */
package com.pelvivex.inputkey.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences: unset flags read false, unset
 * numbers 0 and unset strings null.
 */
public class Prefrences {

    public static boolean getBoolPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void setPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringPref(Context context, String key) {
        // Null, not an empty string, marks an unset key; KeyboardService falls back to the default
        // font on it.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setStringPref(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
