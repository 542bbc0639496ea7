/*
 * When the network is available, the constructor requests the latest announcement with one HTTP
 * client shared by all instances. The reply goes to an ActiveInfoCallback built around this
 * loader, and subclasses supply the received and failed hooks.
 */
package com.baidu.didaalarm.utils;

import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.HttpListener;

public abstract class LatestAnnounceLoader {
    private static HttpClient client = HttpClientFactory.createClient();

    private HttpListener listener = new ActiveInfoCallback(this);

    public abstract void onAnnounceReceived();

    public abstract void onAnnounceFailed();

    public LatestAnnounceLoader() {
        if (NetworkUtil.isNetworkAvailable()) {
            client.get("http://alarm-service.example/clock/api/announce_latest", listener);
        }
    }
}
