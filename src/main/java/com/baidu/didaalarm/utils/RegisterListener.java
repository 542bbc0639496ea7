/*
 * Callback invoked once a register request succeeds with errno 0.
 */
package com.baidu.didaalarm.utils;

public interface RegisterListener {
    void onRegistered();
}
