/*
 * Timer task that posts an empty message 0 to the activity's handler on each run. The time update
 * therefore runs on the handler's thread, not the timer thread.
 */
package com.baidu.didaalarm.activity;

import java.util.TimerTask;

final class CountdownTickTask extends TimerTask {
    final CountdownDetailActivity activity;

    CountdownTickTask(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
