/*
 * Marks one clock as synced from the server reply. On errno 0 it copies the reply's syncTime,
 * stamps the local update time and sets the sync flag to 1.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ClockSyncMarkHandler extends JsonResponseHandler {
    final ClockManager owner;
    private final Clock clock;

    ClockSyncMarkHandler(com.baidu.didaalarm.manager.ClockManager clockManager, Clock clock1) {
        owner = clockManager;
        clock = clock1;
    }
    @Override
    public final void onSuccess(int resultId, JSONObject response) {
        try {
            int status = response.getInt("errno");
            if (status == 0) {
                JSONObject data = response.getJSONObject("data");
                long syncTime = data.getLong("syncTime");
                // syncTime comes from the server, while updateTime comes from the device through
                // DateUtils2.
                clock.setSyncTime((long)syncTime);
                clock.setUpdateTime(DateUtils2.currentTimeMillis());
                clock.setIsSync(1);
                // Only a clock with a non-null local id is written back; otherwise the new values
                // stay on the in-memory object only.
                if (null != clock.getId()) {
                    clock.update();
                }
            } else {
                String message = response.getString("errmsg");
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }
    @Override
    public final void onFailure(Throwable throwable, JSONObject response) {
        super.onFailure(throwable, response);
    }
}
