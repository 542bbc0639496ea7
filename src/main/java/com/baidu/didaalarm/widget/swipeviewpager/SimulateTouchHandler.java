/*
 * On message 1 it makes its pager dispatch the simulated drag, and it ignores other codes; it runs
 * on the looper of the thread that created it.
 */
package com.baidu.didaalarm.widget.swipeviewpager;

import android.os.Handler;
import android.os.Message;

final class SimulateTouchHandler extends Handler {
    final NewReminderViewPager simulatePager;

    SimulateTouchHandler(NewReminderViewPager vpTransitions) {
        super();
        simulatePager = vpTransitions;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                simulatePager.simulateTouch();
                break;
            default:
                break;
        }
    }
}
