/*
 * Handles the FAQ list request: a good reply fills the list and is cached in preferences, while a
 * failed request or unreadable reply falls back to the cached copy.
 */
package com.baidu.didaalarm.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 获取常见问题列表的请求回调
 * 
 */
final class HelpFeedBackRequestCallback extends JsonResponseHandler {

    final HelpFeedBackActivity activity;

    HelpFeedBackRequestCallback(HelpFeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        // Any status other than 200, or a nonzero errno, leaves the list and the cache unchanged
        // and does not load the cached copy.
        if (statusCode == 200) {
            try {
                int errno = response.getInt("errno");
                if (errno == 0) {
                    activity.populateFaqList(response);
                    // The raw reply is cached only after populateFaqList succeeds, under the same
                    // key loadCachedFaq can read later.
                    PreferenceUtil.putString("feedback_question_answer",
                            response.toString());
                }
            } catch (JSONException e) {
                HelpFeedBackActivity.loadCachedFaq(activity);
                LogUtil.log("help_feed_back", "sucess_catch");
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // The cached list is loaded before the base class handles the error.
        HelpFeedBackActivity.loadCachedFaq(activity);
        super.onFailure(error);
    }

}
