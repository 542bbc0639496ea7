/*
 * Callback that restores the alarm screen's volume whenever onCallback fires. It does the same
 * work as the screen-off listener, but for a different event.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.utils.ClockWarningCallbackBase;

final class ClockWarningFinishCallback implements ClockWarningCallbackBase {
    final ClockWarningActivity activity;

    ClockWarningFinishCallback(ClockWarningActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCallback() {
        activity.restoreVolume();
    }

}
