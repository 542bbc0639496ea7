// Replacement for the maker's rp library: a handler that gets the response body as a JSONObject.
// A 2xx answer goes to onSuccess(status, json), which by default calls onResponse. Any other
// status, an error or a body that is no JSON object goes to onFailure(error, json), with an empty
// JSONObject when there is none, which by default calls onFailure(error).
package com.baidu.rp.lib.http;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler extends ResponseHandler {
    @Override
    void dispatch(int status, String body, Throwable error) {
        JSONObject json = null;
        if (body != null) {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                if (error == null) {
                    error = e;
                }
            }
        }
        if (error == null) {
            onSuccess(status, json);
        } else {
            onFailure(error, json != null ? json : new JSONObject());
        }
    }

    public void onSuccess(int statusCode, JSONObject response) {
        onResponse(statusCode, response);
    }

    public void onResponse(int statusCode, JSONObject response) {
    }

    public void onFailure(Throwable error, JSONObject errorResponse) {
        onFailure(error);
    }
}
