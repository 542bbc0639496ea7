// Stand-in for the maker's common network class: connectivity from the rp library's NetworkUtil, the
// proxy from the http.proxyHost / http.proxyPort properties that Android sets for the process.
package com.baidu.android.common.net;

import android.content.Context;

import com.baidu.rp.lib.util.NetworkUtil;

public class ConnectManager {
    private final String proxy;
    private final String proxyPort;

    public ConnectManager(Context context) {
        proxy = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    /** Null when no proxy is set. */
    public String getProxy() {
        return proxy;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
