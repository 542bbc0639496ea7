/*
 * Handles a save the same way as ClockSaveHandler and then notifies the owning manager's listener
 * once the clock is marked synced. Errors change nothing locally.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ClockSaveWithCallbackHandler extends JsonResponseHandler {
    final ClockManager owner;
    private final Clock clock;

    ClockSaveWithCallbackHandler(com.baidu.didaalarm.manager.ClockManager clockManager,Clock clock1) {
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
                //更新该闹钟信息
                ClockManager.markClockSynced(data, clock);
                // The listener is read from the manager when the reply arrives, not when the
                // handler is built, so whatever listener is set at that moment is notified; it is
                // skipped if null and never called on failure.
                if(owner.listener != null){
                    owner.listener.onDone();
                }
            } else {
                String message = response.getString("errmsg");
            }
        } catch (JSONException e) {
            // ignore error
        }
    }

    @Override
    public final void onFailure(Throwable throwable, JSONObject response) {
         super.onFailure(throwable, response);
    }
}
