// Replacement for the maker's rp library: another name the app uses for AppInfo.
package com.baidu.rp.lib.util;

public class AppInfoUtil {
    public static int getVersionCode() {
        return AppInfo.getVersionCode();
    }
}
