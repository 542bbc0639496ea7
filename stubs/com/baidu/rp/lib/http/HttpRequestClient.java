// Replacement for the maker's rp library: another name the app uses for AsyncRequestClient.
package com.baidu.rp.lib.http;

public class HttpRequestClient extends AsyncRequestClient {
}
