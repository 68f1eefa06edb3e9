/*
 * Static wrappers around the app's default SharedPreferences, all going through the instance that
 * getPreferences caches on first use. Missing keys read as "" for strings, false for booleans, and
 * 0 for ints and longs, unless getStringWithDefault is given its own default. Int, string and
 * boolean writes use commit, which writes synchronously. putLong and remove use apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    /**
     * Filled by the first getPreferences call. Context arguments in later calls are not used to
     * look it up again.
     */
    public static SharedPreferences preferences;
    private static String defaultString = "";
    private static boolean defaultBoolean = false;

    public static SharedPreferences getPreferences(
            Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static String getString(
            Context context,
            String key) {
        return getPreferences(context).getString(key, defaultString);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // dropped here.
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(
            Context context,
            String key) {
        return getPreferences(context).getBoolean(key, defaultBoolean);
    }

    /**
     * A missing key reads as 0, the same as a stored 0. Use contains to tell them apart.
     */
    public static Long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    public static void remove(
            Context context,
            String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static int getInt(
            Context context,
            String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static boolean contains(
            Context context,
            String key) {
        return getPreferences(context).contains(key);
    }
}
