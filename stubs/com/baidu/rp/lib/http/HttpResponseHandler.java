// Replacement for the maker's rp library: another name the app uses for HttpListener.
package com.baidu.rp.lib.http;

public abstract class HttpResponseHandler extends HttpListener {
}
