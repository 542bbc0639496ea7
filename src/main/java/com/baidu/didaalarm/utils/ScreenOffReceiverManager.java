/*
 * Registers a ScreenOffReceiver for ACTION_SCREEN_OFF on the given context. The receiver is built
 * with this manager, and the ScreenOffListener is stored in a package-visible field.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Screen off receiver manager.
 */
public final class ScreenOffReceiverManager {
    private IntentFilter screenOffFilter;

    private ScreenOffReceiver receiver;

    private Context context;

    ScreenOffListener listener;

    public ScreenOffReceiverManager(Context context) {
        this.context = context;
    }

    /**
     * 注册广播接收器.
     */
    public final void register() {
        this.screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        this.receiver = new ScreenOffReceiver(this);
        this.context.registerReceiver(this.receiver, this.screenOffFilter);
    }

    /**
     * 注销广播接收器.
     */
    public final void unregister() {
        // Skipped when register was never called, since nothing was registered.
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    public final void setListener(ScreenOffListener listener) {
        this.listener = listener;
    }
}
