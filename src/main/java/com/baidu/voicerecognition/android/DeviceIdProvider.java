package com.baidu.voicerecognition.android;

import android.content.Context;
import android.provider.Settings;

/**
 * The uid sent with each request: the device's ANDROID_ID.
 */
final class DeviceIdProvider {
    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
