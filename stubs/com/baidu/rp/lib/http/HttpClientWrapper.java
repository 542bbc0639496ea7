// Replacement for the maker's rp library: another name the app uses for HttpRequestClient.
package com.baidu.rp.lib.http;

public class HttpClientWrapper extends HttpRequestClient {
}
