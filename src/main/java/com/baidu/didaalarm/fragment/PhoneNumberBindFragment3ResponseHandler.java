/*
 * Handles a verification-code request reply in step three. When errno is 0 it replaces the
 * fragment's stored SMS id with the returned one.
 */
package com.baidu.didaalarm.fragment;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneNumberBindFragment3ResponseHandler extends JsonResponseHandler {

    final PhoneNumberBindFragment3 fragment;

    PhoneNumberBindFragment3ResponseHandler(PhoneNumberBindFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int statusCode, JSONObject respString) {
        LogUtil.log(respString.toString());
        try {
            int errorcode = respString.getInt("errno");
            // Any other errno, or a JSON error, leaves smsId as it was. Unlike the step-two
            // handler, no navigation follows.
            if (errorcode == 0) {
                JSONObject data = respString.getJSONObject("data");
                this.fragment.smsId = data.getString("id");
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }
}
