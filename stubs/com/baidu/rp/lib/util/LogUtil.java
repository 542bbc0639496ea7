// Replacement for the maker's rp library log helper, over android.util.Log. Debug output can be
// turned off with init(false); errors are always logged.
package com.baidu.rp.lib.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "didaalarm";
    private static boolean enabled = true;

    public static void init(boolean logEnabled) {
        enabled = logEnabled;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        logError(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
