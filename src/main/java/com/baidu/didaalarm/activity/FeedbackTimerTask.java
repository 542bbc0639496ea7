/*
 * Runs on the Timer's thread and sends message code 1 to the feedback activity's handler, moving
 * the follow-up work onto that handler's thread.
 */
package com.baidu.didaalarm.activity;

import android.os.Message;

import java.util.TimerTask;

final class FeedbackTimerTask extends TimerTask {
    final UserFeedBackActivity activity;

    FeedbackTimerTask(UserFeedBackActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void run() {
        Message localMessage = new Message();
        localMessage.what = 1;
        activity.handler.sendMessage(localMessage);
    }

}
