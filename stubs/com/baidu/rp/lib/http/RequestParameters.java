// Replacement for the maker's rp library: another name the app uses for RequestParamMap.
package com.baidu.rp.lib.http;

public class RequestParameters extends RequestParamMap {
}
