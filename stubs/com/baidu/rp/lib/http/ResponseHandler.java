// Replacement for the maker's rp library: a handler that gets the response body as a String.
package com.baidu.rp.lib.http;

import android.util.Log;

public abstract class ResponseHandler extends HttpListener {
    @Override
    void dispatch(int status, String body, Throwable error) {
        if (error == null) {
            onSuccess(body);
        } else {
            onFailure(error);
        }
    }

    /** content is the body String. */
    public void onSuccess(Object content) {
    }

    public void onFailure(Throwable error) {
        Log.w("rp-http", "request failed", error);
    }
}
