/*
 * Handles the JSON reply to a resend request. When errno is 0, it reads data.status, stores it on
 * the clock's first owner, saves the clock and redraws the list through the listener's adapter. A
 * nonzero errno only logs errmsg.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ResendCallback extends JsonResponseHandler {
	final ResendClickListener owner;
	@SuppressWarnings("all")
    private final Clock clock;

    ResendCallback(ResendClickListener owner, Clock clock) {
		this.owner = owner;
		this.clock = clock;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject responseString) {
		LogUtil.d(responseString.toString());
		// If any expected key is missing, a JSONException is raised and only logged, leaving the
		// stored status unchanged.
		try {
			int statusError = responseString.getInt("errno");
			if (statusError == 0) {
				JSONObject json = responseString.getJSONObject("data");
				int status = json.getInt("status");
				((ClockOwner) clock.getClockOwner().get(0)).setStatus(status);
				clock.update();
				owner.adapter.notifyDataSetChanged();
			} else {
				LogUtil.d(responseString.getString("errmsg"));
			}
		} catch (JSONException e) {
			LogUtil.d("json parsing error");
		}
	}

	@Override
	public void onFailure(Throwable error, JSONObject errorResponse) {
		super.onFailure(error, errorResponse);
		LogUtil.d(errorResponse.toString());
	}
}
