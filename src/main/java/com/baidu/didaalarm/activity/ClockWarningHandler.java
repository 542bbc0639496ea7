/*
 * Receives the alarm timer's message 1 on the handler's thread. It stops the ringing and the
 * video, cancels the timer and marks the alarm expired. Unless restartFlag is set, it also snoozes
 * where allowed and restarts the warning.
 */
package com.baidu.didaalarm.activity;

import android.os.Handler;
import android.os.Message;

final class ClockWarningHandler extends Handler {
    final ClockWarningActivity activity;

    ClockWarningHandler(ClockWarningActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // Messages with any other code are only passed to the base handler.
        if (paramMessage.what != 1) {
            return;
        }
        activity.stopAlarm();
        activity.stopVideo();
        activity.timer.cancel();

        ClockWarningActivity.markExpired(activity);
        if (!activity.restartFlag) {
            ClockWarningActivity.snoozeIfAllowed(activity);
            ClockWarningActivity.restartWarning(activity);
        }
    }

}
