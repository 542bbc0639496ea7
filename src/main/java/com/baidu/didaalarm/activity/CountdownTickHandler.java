/*
 * Handler that refreshes the remaining time on the countdown detail screen for every message it
 * receives, whatever the message's what code.
 */
package com.baidu.didaalarm.activity;

import android.os.Handler;
import android.os.Message;

final class CountdownTickHandler extends Handler {
    final CountdownDetailActivity activity;

    CountdownTickHandler(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        CountdownDetailActivity.updateRemainingTime(this.activity);
    }
}
