// Stand-in for the maker's common HTTP client: a DefaultHttpClient that goes through the proxy
// the ConnectManager reports, if any.
package com.baidu.android.common.net;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProxyHttpClient extends DefaultHttpClient {
    public ProxyHttpClient(Context context, ConnectManager connectManager) {
        String host = connectManager.getProxy();
        if (!TextUtils.isEmpty(host)) {
            String port = connectManager.getProxyPort();
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost(host, TextUtils.isEmpty(port) ? 80 : Integer.parseInt(port)));
        }
    }
}
