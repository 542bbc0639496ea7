/*
 * Handles a full sync reply. It records the server's sync time, parses every element of "data"
 * into a Clock, and passes the whole list to ClockManager.saveServerClocks before signalling
 * completion.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.parser.ClockJsonParser;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClockSyncAllHandler extends JsonResponseHandler {
    final ClockManager owner;
    private final OnCompleteListener callback;

    ClockSyncAllHandler(ClockManager clockManager,
                                OnCompleteListener callback1) {
        owner = clockManager;
        callback = callback1;
    }

    @Override
    public final void onSuccess(int errorCode, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int status = response.getInt("errno");
            if (status == 0) {
                //更新同步时间
                PreferenceUtil.putString("sync_time", response.getString("syncTime"));
                JSONArray array = response.getJSONArray("data");
                //服务端返回的闹钟列表数据
                ArrayList clockList = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jobj = array.getJSONObject(i);
                    Clock clock = ClockJsonParser
                            .fromJson(jobj);
                    clockList.add(clock);
                }
                //对闹钟列表进行同步
                ClockManager.saveServerClocks(owner, clockList);
                // Optional; fires only on errno 0, after saveServerClocks returns.
                if(callback != null) {
                    callback.onComplete();
                }
            }
        } catch (JSONException e) {
            LogUtil.log("json parsing error");
        }
    }
}
