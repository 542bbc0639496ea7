// Replacement for the maker's rp library: another name the app uses for NetworkUtil.
package com.baidu.rp.lib.util;

import android.content.Context;

public class NetworkStatus {
    public static boolean isConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
