/*
 * Reads string values from the application's manifest meta-data and keeps a single bound marker in
 * the default shared preferences.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Helper class for retrive data from AndroidManifest.xml meta-data
 */
public final class AppConfig {
    public static String lastValue = "";

    /**
     * Returns null when the context or key is null, the package lookup fails, there is no
     * meta-data bundle, or the key has no string value.
     */
    public static String readMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            return bundle != null ? bundle.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // nothing
        }

        return null;
    }


    public static boolean isBound(Context context) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        String flag = pref.getString("bind_flag", "");
        // The comparison ignores case, so a stored "OK" also counts as bound; a missing entry
        // reads as empty and gives false.
        return "ok".equalsIgnoreCase(flag);
    }

    public static void markBound(Context context) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("bind_flag", "ok");
        // commit writes synchronously, so isBound sees the marker as soon as this returns.
        editor.commit();
    }

}
