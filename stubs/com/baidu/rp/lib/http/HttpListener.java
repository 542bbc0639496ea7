// Replacement for the maker's rp library: the root of the response handlers. The client calls
// dispatch on the main thread with the HTTP status and body, or with the error that stopped it.
package com.baidu.rp.lib.http;

public abstract class HttpListener {
    abstract void dispatch(int status, String body, Throwable error);
}
