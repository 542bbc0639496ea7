/*
 * Handles the user update reply: errno 0 sets user_register to true, which stops
 * UserAccount.updateUser from sending again; any other reply or JSON error leaves it unchanged.
 */
package com.baidu.didaalarm.utils;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCallback extends JsonResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int errno = response.getInt("errno");
            if (errno == 0) {
                PreferenceUtil.putBoolean("user_register", true);
            }
        } catch (JSONException e) {
        }
    }
}
