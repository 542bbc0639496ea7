// Replacement for the maker's rp library: another name the app uses for HttpClientWrapper.
package com.baidu.rp.lib.http;

public class NetClient extends HttpClientWrapper {
}
