/*
 * Wraps one private preference file with typed get and set pairs. Every method opens the file from
 * the given context, so a value set through any context is read back through any other.
 */
package com.telretra.remote.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's values in one preference file, whatever context the caller has.
 */
public class SharedPreferenceHelper {
    private static final String PREF_FILE = "telretra_prefs";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getSharedPreferenceInt(Context context, String key, int defValue) {
        // The default is returned only when the key is absent.
        return preferences(context).getInt(key, defValue);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
