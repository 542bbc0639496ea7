/*
 * Callback for the screen turning off; ScreenOffReceiverManager holds one in its listener field.
 */
package com.baidu.didaalarm.utils;

public interface ScreenOffListener {
    /**
     * receive event.
     */
    void onScreenOff();
}
