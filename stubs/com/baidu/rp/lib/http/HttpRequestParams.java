// Replacement for the maker's rp library: another name the app uses for RequestParameters.
package com.baidu.rp.lib.http;

public class HttpRequestParams extends RequestParameters {
}
