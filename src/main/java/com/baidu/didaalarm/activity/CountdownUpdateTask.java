/*
 * Timer task that posts an empty message 0 to the activity's handler on each run. This moves the
 * update off the timer thread onto the handler's thread.
 */
package com.baidu.didaalarm.activity;

import java.util.TimerTask;

final class CountdownUpdateTask extends TimerTask {
    final CountdownDetailActivity activity;

    CountdownUpdateTask(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
