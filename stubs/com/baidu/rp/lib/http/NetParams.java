// Replacement for the maker's rp library: another name the app uses for HttpRequestParams.
package com.baidu.rp.lib.http;

public class NetParams extends HttpRequestParams {
}
