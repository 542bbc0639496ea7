// Replacement for the maker's rp library preferences: the app's SharedPreferences file "rp_pref".
package com.baidu.rp.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.rp.lib.base.BaseApplication;

public class PreferenceUtil {
    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("rp_pref", Context.MODE_PRIVATE);
    }

    /** Returns null when the key is absent. */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static Object getValue(String key) {
        return prefs().getAll().get(key);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
