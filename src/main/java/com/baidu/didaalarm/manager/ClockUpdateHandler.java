/*
 * Handles the reply to a clock update. On errno 0 the clock goes with "data" to
 * ClockManager.markClockSynced; otherwise the server's errmsg is logged, and parse errors are
 * logged and otherwise ignored.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ClockUpdateHandler extends JsonResponseHandler {
    final ClockManager owner;
    private final Clock clock;

    ClockUpdateHandler(com.baidu.didaalarm.manager.ClockManager clockManager,Clock clock1) {
        owner = clockManager;
        clock = clock1;
    }

    @Override
    public final void onSuccess(int resultId, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int status = response.getInt("errno");
            if (status == 0) {
                JSONObject data = response.getJSONObject("data");
                ClockManager.markClockSynced(data, clock);
            } else {
                LogUtil.log(response.getString("errmsg"));
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, JSONObject response) {
        super.onFailure(throwable, response);
        LogUtil.log(response.toString());
    }
}
