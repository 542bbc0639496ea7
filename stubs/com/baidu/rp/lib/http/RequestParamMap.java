// Replacement for the maker's rp library: another name the app uses for RequestParams.
package com.baidu.rp.lib.http;

public class RequestParamMap extends RequestParams {
}
