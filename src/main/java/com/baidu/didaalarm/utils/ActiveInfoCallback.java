/*
 * Handles the JSON reply of an announcement request for the given LatestAnnounceLoader. When errno
 * is 0 it copies the first entry of the data array into preferences under active_* keys and then
 * calls onAnnounceReceived. A parse error or a transport failure calls onAnnounceFailed instead,
 * and a nonzero errno calls neither. Both success paths end in the base handler.
 */
package com.baidu.didaalarm.utils;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActiveInfoCallback extends JsonResponseHandler {

    final LatestAnnounceLoader client;

    ActiveInfoCallback(LatestAnnounceLoader announceLoader) {
        this.client = announceLoader;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        try {
            int errno = response.getInt("errno");
            if (errno == 0) {
                JSONArray jsonArray = response.getJSONArray("data");
                // From here on response is the first announcement rather than the envelope, and
                // that object is what super.onSuccess receives; an empty array throws and reaches
                // the outer catch.
                response = (JSONObject) jsonArray.get(0);
                try {
                    // Sets active_have when no id is stored yet or the new id differs, so only a
                    // changed announcement is flagged; the stored id is overwritten just after.
                    if (PreferenceUtil.getString("active_id") == null

                            || !String.valueOf(response.getLong("id"))
                                    .equals(PreferenceUtil.getString("active_id"))) {
                        PreferenceUtil.putBoolean("active_have", true);
                    }
                    // Keys are written one by one, so if a later key is missing, the values
                    // already written stay stored while onAnnounceFailed is called.
                    PreferenceUtil.putString("active_id",
                            response.getString("id"));
                    PreferenceUtil.putString("active_title",
                            response.getString("title"));
                    PreferenceUtil.putString("active_url",
                            "http://dida.example" + response.getString("url"));
                    PreferenceUtil.putInt("active_type",
                            response.getInt("type"));
                    PreferenceUtil.putLong("active_start_time",
                            response.getLong("startTime"));
                    PreferenceUtil.putLong("active_end_time",
                            response.getLong("endTime"));
                    PreferenceUtil.putString("active_start_show_time",
                            response.getString("startShowTime"));
                    PreferenceUtil.putString("active_end_show_time",
                            response.getString("endShowTime"));
                    PreferenceUtil.putString("active_image_url",
                            "http://dida.example"
                                    + response.getString("banner"));
                    PreferenceUtil.putString("active_description",
                            response.getString("description"));
                    PreferenceUtil.putInt("active_process",
                            response.getInt("process"));
                    // An exception thrown by onAnnounceReceived is also caught below and leads to
                    // onAnnounceFailed.
                    this.client.onAnnounceReceived();
                } catch (Exception e) {
                    this.client.onAnnounceFailed();
                }
            }
        } catch (Exception e2) {
            this.client.onAnnounceFailed();
        }
        super.onSuccess(statusCode, response);
    }

    @Override
    public final void onFailure(Throwable e, JSONObject errorResponse) {
        client.onAnnounceFailed();
        super.onFailure(e, errorResponse);
    }
}
