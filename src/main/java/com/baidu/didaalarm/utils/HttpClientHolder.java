/*
 * Wraps one HttpClient that is prepared at construction with the common headers and the
 * compatibility cookie policy, the same setup AppUpdater.checkUpdate applies before its request.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;

import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.rp.lib.http.HttpClient;

import org.apache.http.client.params.HttpClientParams;

public final class HttpClientHolder {
    private HttpClient client = new HttpClient();
    private Context context;

    public HttpClientHolder(Context context) {
        this.context = context;
        HttpClientFactory.addHeaders(this.client);
        HttpClientParams.setCookiePolicy(this.client.getHttpClient().getParams(), "compatibility");
    }
}
