// Replacement for the maker's rp library settings: logging is on for a debuggable build.
package com.baidu.rp.lib.util;

import android.content.pm.ApplicationInfo;

import com.baidu.rp.lib.base.BaseApplication;

public class LibConfig {
    public static boolean logSetting() {
        return (BaseApplication.getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
