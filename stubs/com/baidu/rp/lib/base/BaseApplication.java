// Replacement for the maker's rp library application: keeps the app Context for the static
// utils of com.baidu.rp.lib.util and makes sure the "device_id" preference is set.
package com.baidu.rp.lib.base;

import android.app.Application;
import android.content.Context;

import com.baidu.rp.lib.util.DeviceUtil;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DeviceUtil.getDeviceId();
    }
}
