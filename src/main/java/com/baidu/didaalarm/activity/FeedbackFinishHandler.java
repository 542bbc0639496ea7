/*
 * Finishes the feedback screen when it receives message code 1. The base handler is called
 * afterwards for every message, including code 1.
 */
package com.baidu.didaalarm.activity;

import android.os.Handler;
import android.os.Message;

final class FeedbackFinishHandler extends Handler {
    final UserFeedBackActivity activity;

    FeedbackFinishHandler(UserFeedBackActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(paramMessage);
    }

}
