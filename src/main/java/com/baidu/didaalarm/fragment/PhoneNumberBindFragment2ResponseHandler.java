/*
 * Handles the server reply to the verification-code request in step two. When errno is 0 it stores
 * the returned SMS id on the fragment, then it always advances to the next step.
 */
package com.baidu.didaalarm.fragment;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneNumberBindFragment2ResponseHandler extends JsonResponseHandler {

    final PhoneNumberBindFragment2 fragment;

    PhoneNumberBindFragment2ResponseHandler(PhoneNumberBindFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int statusCode, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int errorCode = response.getInt("errno");
            if (errorCode == 0) {
                JSONObject data = response.getJSONObject("data");
                this.fragment.smsId = data.getString("id");
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
        // This call sits outside the try, so the fragment moves on even when errno is nonzero or
        // parsing fails, and smsId then keeps its earlier value.
        this.fragment.goToNextStep();
    }
}
