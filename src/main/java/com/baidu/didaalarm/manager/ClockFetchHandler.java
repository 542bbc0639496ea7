/*
 * Parses a single clock from the "data" object of a successful fetch reply and passes it, with the
 * owning manager, to ClockManager.saveServerClock. A non-zero errno is ignored without logging,
 * and parse errors are only logged.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.parser.ClockJsonParser;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ClockFetchHandler extends JsonResponseHandler {
    final ClockManager owner;

    ClockFetchHandler(com.baidu.didaalarm.manager.ClockManager clockManager) {
        owner = clockManager;
    }

    @Override
    public final void onSuccess(int resultId, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int status = response.getInt("errno");
            if (status == 0) {
                Clock clock = ClockJsonParser
                        .fromJson(response.getJSONObject(
                                "data"));
                ClockManager.saveServerClock(owner, clock);
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }
}
