package com.baidu.didaalarm.utils;

/**
 * Told by KeyguardHelper when the user leaves the ringing screen with the home key.
 */
public interface ClockWarningCallbackBase {
    void onCallback();
}
