/*
 * Watches the phone's call state while an alarm is showing and restores the activity's volume when
 * an incoming call starts ringing. The idle and off-hook states change nothing.
 */
package com.baidu.didaalarm.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class ClockWarningPhoneStateListener extends PhoneStateListener {
    final ClockWarningActivity activity;

    ClockWarningPhoneStateListener(ClockWarningActivity parentActivity) {
        activity = parentActivity;
    }

    ClockWarningPhoneStateListener(ClockWarningActivity parentActivity, byte marker) {
        this(parentActivity);
    }

    @Override
    public void onCallStateChanged(int paramInt, String paramString) {
        switch (paramInt)
        {
            // Only CALL_STATE_RINGING acts, and the incoming number passed as the second argument
            // is not read.
            case TelephonyManager.CALL_STATE_RINGING:
                activity.restoreVolume();
                break;
            default:
                break;
        }
    }

}
