/*
 * Screen-off listener for the alarm screen: when the screen turns off, it calls restoreVolume on
 * the ringing activity.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.utils.ScreenOffListener;

final class ClockWarningCallback implements ScreenOffListener {
    final ClockWarningActivity activity;

    ClockWarningCallback(ClockWarningActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onScreenOff() {
        activity.restoreVolume();
    }

}
