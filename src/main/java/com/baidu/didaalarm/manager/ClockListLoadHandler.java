/*
 * Applies a status reply to a list of clocks supplied by the caller, then signals completion. The
 * clocks and the reply's "data" object go to ClockManager.updateOwnerStatuses.
 */
package com.baidu.didaalarm.manager;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ClockListLoadHandler extends JsonResponseHandler {
    final ClockManager owner;
    private final ArrayList clockList;
    private final OnCompleteListener callback;

    ClockListLoadHandler(ClockManager clockManager,
                                 ArrayList arraylist1, OnCompleteListener callBack1) {
        owner = clockManager;
        clockList = arraylist1;
        callback = callBack1;
    }

    @Override
    public final void onSuccess(int resultId, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int status = response.getInt("errno");
            if (status == 0) {
                JSONObject data = response.getJSONObject("data");
                ClockManager.updateOwnerStatuses(
                        clockList, data);
                // The listener is optional and fires only on errno 0, after the statuses are
                // applied; on an error code or a parse failure it is never called, so a waiting
                // caller gets no signal.
                if(callback != null) {
                    callback.onComplete();
                }
            } else {
                LogUtil.log(response.getString("errmsg"));
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }
}
