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
        // Runs on a Timer thread, so the touch is handed to the pager's handler.
        simulatePager.simulateHandler.sendMessage(message);
    }
}
