// Replacement for the maker's rp library: the root of the response handlers. The client calls
// dispatch on the main thread with the HTTP status and body and, when it failed, the error: what
// stopped it, or an HttpResponseException for a status other than 2xx.
package com.baidu.rp.lib.http;

public abstract class HttpListener {
    abstract void dispatch(int status, String body, Throwable error);
}
