// Replacement for the maker's rp library: another name the app uses for HttpClient.
package com.baidu.rp.lib.http;

public class AsyncRequestClient extends HttpClient {
}
