/*
 * Handles the feedback server's JSON reply. It logs the body, then reports success to the activity
 * when "errno" is 0 and failure for any other value.
 */
package com.baidu.didaalarm.activity;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackResponseHandler extends JsonResponseHandler {
    final UserFeedBackActivity activity;

    FeedbackResponseHandler(UserFeedBackActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onSuccess(int code, JSONObject result) {
        LogUtil.debug(result.toString());
        try {
            if (result.getInt("errno") == 0) {
                activity.showFeedbackResult(true);
            } else {
                activity.showFeedbackResult(false);
            }
        } catch (JSONException e) {
            LogUtil.debug("json parsing error");
        }
    }

}
