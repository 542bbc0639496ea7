// Stand-in for the maker's common network class: connectivity from the ConnectivityManager, the
// proxy from the http.proxyHost / http.proxyPort properties that Android sets for the process.
package com.baidu.android.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectManager {
    private final String proxy;
    private final String proxyPort;

    public ConnectManager(Context context) {
        proxy = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Null when no proxy is set. */
    public String getProxy() {
        return proxy;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
