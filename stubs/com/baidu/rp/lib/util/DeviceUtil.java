// Replacement for the maker's rp library device helper: the device id is ANDROID_ID, or a random
// UUID where there is none, kept in the "device_id" preference.
package com.baidu.rp.lib.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.rp.lib.base.BaseApplication;

import java.util.UUID;

public class DeviceUtil {
    public static String getDeviceId() {
        String id = PreferenceUtil.getString("device_id");
        if (id == null) {
            id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            PreferenceUtil.putString("device_id", id);
        }
        return id;
    }
}
