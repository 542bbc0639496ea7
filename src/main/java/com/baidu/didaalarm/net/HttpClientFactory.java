/*
 * Builds the HTTP client and the common request parameters used for network calls. createClient
 * makes a client, adds Keep-Alive and UTF-8 charset headers through addHeaders, and sets the
 * wrapped Apache client's cookie policy to compatibility mode. buildCommonParams fills a new
 * RequestParams with the app version code and name, the OS release and the model info.
 */
package com.baidu.didaalarm.net;

import android.os.Build;

import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.AppInfo;

import org.apache.http.client.params.HttpClientParams;

public final class HttpClientFactory
{
    public static void addHeaders(com.baidu.rp.lib.http.HttpClient client)
    {
        // A null client is skipped rather than failing.
        if (client != null)
        {
            client.addHeader("Connection", "Keep-Alive");
            client.addHeader("Charset", "UTF-8");
        }
    }

    public static HttpClient createClient()
    {
        HttpClient client = new HttpClient();
        addHeaders(client);
        HttpClientParams.setCookiePolicy(client.getHttpClient().getParams(), "compatibility");
        return client;
    }

    public static RequestParams buildCommonParams()
    {
        RequestParams params = new RequestParams();

        params.put("versionCode", String.valueOf(AppInfo.getVersionCode()));
        params.put("versionName", String.valueOf(AppInfo.getVersionName()));
        params.put("osVersionName", Build.VERSION.RELEASE);
        params.put("modelInfo", AppInfo.getModelInfo());

        return params;
    }
}
