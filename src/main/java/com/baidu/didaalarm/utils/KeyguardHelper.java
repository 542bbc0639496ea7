/*
 * Keeps a ringing screen in front of the user. start takes a bright wake lock that turns the
 * screen on, disables the key guard and listens for ACTION_CLOSE_SYSTEM_DIALOGS. stop releases the
 * lock, re-enables the key guard and removes the receiver. The listener may be set at any time and
 * is read when a broadcast arrives.
 */
package com.baidu.didaalarm.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Keeps the ringing screen up: wakes the screen, lifts the key guard and tells the listener when
 * the home key closes the system dialogs. stop undoes all three.
 */
public final class KeyguardHelper {
    private Context context;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;
    private ClockWarningCallbackBase listener;
    /**
     * Any close-system-dialogs broadcast calls the listener; it is dropped while no listener is
     * set.
     */
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onCallback();
            }
        }
    };

    public KeyguardHelper(Context context) {
        this.context = context;
    }

    public final void setListener(ClockWarningCallbackBase listener) {
        this.listener = listener;
    }

    public final void start() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the lock is acquired instead of
        // only keeping it on.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "didaalarm:warning");
        wakeLock.acquire();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("didaalarm");
        keyguardLock.disableKeyguard();
        context.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public final void stop() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // keyguardLock is non-null only after start, so the receiver is unregistered only if it
        // was registered; clearing the field makes a second stop skip this block.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            context.unregisterReceiver(homeKeyReceiver);
            keyguardLock = null;
        }
    }
}
