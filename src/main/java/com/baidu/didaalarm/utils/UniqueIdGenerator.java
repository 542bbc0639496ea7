/*
 * Builds ids from the saved device id (or nothing), an underscore and a millisecond timestamp that
 * only rises within the process.
 */
package com.baidu.didaalarm.utils;

import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 唯一ID生成器.
 */
public final class UniqueIdGenerator {
    private static long lastTimestamp;

    /**
     * 生成唯一ID.
     * @return String
     */
    public static synchronized String generate() {
        long timestamp = System.currentTimeMillis();
        // Two calls in the same millisecond, say 1000, give 1000 and then 1001.
        if (timestamp <= lastTimestamp) {
            timestamp = lastTimestamp + 1;
        }
        lastTimestamp = timestamp;

        String deviceId = PreferenceUtil.getString("device_id");
        deviceId = (deviceId != null) ? (deviceId + "_" + timestamp) : ("_" + timestamp);

        return deviceId;
    }
}
