/*
 * Runs on the Timer's own thread and posts message code 1 to the activity's handler. The
 * stop-and-expire work therefore runs on that handler's thread, not the timer thread.
 */
package com.baidu.didaalarm.activity;

import android.os.Message;

import java.util.TimerTask;

final class ClockWarningTimerTask extends TimerTask {
    final ClockWarningActivity activity;

    ClockWarningTimerTask(ClockWarningActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
        Message localMessage = new Message();
        localMessage.what = 1;
        activity.handler.sendMessage(localMessage);
    }
}
