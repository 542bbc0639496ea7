/*
 * Forwards each screen-off broadcast it receives to the listener held by its
 * ScreenOffReceiverManager.
 */
package com.baidu.didaalarm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ScreenOffReceiverManager for ACTION_SCREEN_OFF; hands the event to its listener.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final ScreenOffReceiverManager manager;

    ScreenOffReceiver(ScreenOffReceiverManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read on each broadcast; while it is null, the event is dropped.
        if (manager.listener != null) {
            manager.listener.onScreenOff();
        }
    }
}
