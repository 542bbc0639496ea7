/*
 * Reports whether an active network is available, using a ConnectivityManager cached by init.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    private static ConnectivityManager connectivityManager;

    /**
     * init must run before isNetworkAvailable, because the manager field stays null until then.
     */
    public static void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null) {
            return network.isAvailable();
        }
        return false;
    }
}
