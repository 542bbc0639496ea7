package com.baidu.didaalarm.widget.swipeviewpager;

import android.os.Message;

import java.util.TimerTask;

final class SimulateTouchTask extends TimerTask {

    final NewReminderViewPager simulatePager;

    SimulateTouchTask(NewReminderViewPager vpTransitions) {
        super();
        simulatePager = vpTransitions;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        // Runs on the pager's handler, which simulates the touch on message 1.
        simulatePager.simulateHandler.sendMessage(message);
    }
}
