/*
 * Holds at most one screen-dim wake lock, taken from the context's PowerManager; acquire and
 * release each check isHeld first, so repeated calls in either direction do nothing extra.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while recording. Without a context it does nothing.
 */
final class ScreenLockGuard {
    private PowerManager.WakeLock wakeLock;

    ScreenLockGuard(Context context) {
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VoiceRecognition");
        }
    }

    final void acquire() {
        // The isHeld check keeps the lock from being taken twice, so a single release frees it.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    final void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
