/*
 * Wraps one app-private SharedPreferences file behind static methods. The instance returned by
 * init holds no state of its own; all reads and writes go through the static preferences field.
 */
package com.stone.dudufreightdriver.common.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store on one SharedPreferences file, opened by init before the static getters and
 * setters are used.
 */
public class Remember {

    private static Remember instance;
    private static SharedPreferences preferences;

    /**
     * Opens (again) the named file from the given context, so a new Application instance is
     * picked up.
     */
    public static synchronized Remember init(Context context, String sharedPrefsName) {
        preferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new Remember();
        }
        return instance;
    }

    public static String getString(String key, String fallback) {
        // Throws NullPointerException until init has run.
        return preferences.getString(key, fallback);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
