// Replacement for the maker's rp library: another name the app uses for NetworkUtil.
package com.baidu.rp.lib.util;

import android.content.Context;

public class NetUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
