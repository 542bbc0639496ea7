/*
 * Processes the JSON reply to a resend request. On errno 0 it copies data.status into the clock's
 * first owner, persists the clock and redraws the other-remind list. Any other errno, or JSON
 * missing these keys, is only logged.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ResendResponseHandler extends JsonResponseHandler {

    /**
     * Holds the originating resend listener; its adapter field is the list that gets redrawn.
     */
    final OtherResendClickListener adapter;
    private final Clock     clock;

    ResendResponseHandler(OtherResendClickListener otherdetailclicklistener, Clock clock) {
        adapter = otherdetailclicklistener;
        this.clock = clock;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject responseBody) {
        LogUtil.log(responseBody
                        .toString());
        try {
            if (responseBody.getInt("errno") == 0) {
                JSONObject data = responseBody.getJSONObject("data");
                ((ClockOwner)clock.getClockOwner().get(0)).setStatus(data.getInt("status"));
                clock.update();
                // Redraws after update so the row reads the new status; the adapter's override
                // also trims a trailing header.
                adapter.adapter.notifyDataSetChanged();
            } else {
                LogUtil.log(responseBody
                                .getString("errmsg"));
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject errorResponse) {
        super.onFailure(error, errorResponse);
        LogUtil.log(errorResponse
                        .toString());
    }

}
