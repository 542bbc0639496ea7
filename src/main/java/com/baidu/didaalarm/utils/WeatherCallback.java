/*
 * Handles the weather request's JSON reply. On status 0 it reads the first weather entry for
 * today, stores it with today's date in preferences and reports success to the
 * NetworkStateCallback. A non-zero status, a JSONException or a transport failure reports failure.
 */
package com.baidu.didaalarm.utils;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class WeatherCallback extends JsonResponseHandler {
    final NetworkStateCallback callback;

    WeatherCallback(NetworkStateCallback networkStateCallback) {
        this.callback = networkStateCallback;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        try {
            if (response.getInt("status") == 0) {
                // Path: data[0].todayweather[0]; a missing key or index throws JSONException and
                // goes to the failure branch.
                JSONObject weatherObj = (JSONObject) ((JSONObject) response.getJSONArray("data").get(0)).getJSONArray("todayweather").get(0);
                String weatherPic = weatherObj.getString("pic");
                String temp = weatherObj.getString("temp");
                String weather = weatherObj.getString("weather");
                // All three values are read before any preference is written, so a parse error
                // leaves the stored weather untouched; the date is stored in yyyy-MM-dd form.
                PreferenceUtil.putString("weather_date", DateUtils2.formatWithPattern(new Date().getTime(), "yyyy-MM-dd"));
                PreferenceUtil.putString("weather_pic", weatherPic);
                PreferenceUtil.putString("weather_temp", temp);
                PreferenceUtil.putString("weather", weather);
                this.callback.notifySuccess();
                return;
            }
            this.callback.notifyFailure();
        } catch (JSONException e) {
            LogUtil.logError("json parsing error");
            this.callback.notifyFailure();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        this.callback.notifyFailure();
    }
}
