/*
 * Stores and reads one int under the key "cvn" in the private "voice_recognition" shared
 * preferences. Reading returns -1 when nothing has been saved.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;

/**
 * Keeps the engine's cvn value (0..255, -1 for none) between sessions.
 */
final class CacheStore {
    private static final String PREFS = "voice_recognition";

    static int getCvn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("cvn", -1);
    }

    static void saveCvn(Context context, int cvn) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("cvn", cvn).commit();
    }
}
