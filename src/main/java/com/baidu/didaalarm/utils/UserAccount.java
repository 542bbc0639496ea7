/*
 * Sends the user registration and update requests and reads the registration state kept in
 * preferences. register always posts, adding device and push ids and the phone when available.
 * updateUser posts only while registered and not yet flagged user_register. Replies go to
 * RegisterCallback and UpdateCallback, which write the preference keys read here.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;

import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.PreferenceUtil;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;

/**
 * <strong>简介：</strong>用户信息工具类 <br>
 * <strong>功能：</strong>对用户的注册和信息更新进行管理
 * <br>
 * <strong>用法：</strong>直接调用。<br>
 */
public final class UserAccount {

    /**
     * @see <p>查询是否已经注册
     */
    public static boolean isRegistered() {
        // Registered means both user_id and phone_num are non-empty; a stored id without a phone
        // number does not count.
        return !StringUtils.isEmpty(PreferenceUtil.getString("user_id"))
                && !StringUtils.isEmpty(PreferenceUtil.getString("phone_num"));
    }

    public static int getUserId() {
        // -1000 marks no usable id: it is returned when not registered or when user_id is not an
        // integer, e.g. an id of 12ab yields -1000.
        int id = -1000;
        if (isRegistered()) {
            try {
                id = Integer.parseInt(PreferenceUtil.getString("user_id"));
            } catch (Exception e) {
            }
        }
        return id;
    }

    /**
     * @see <p>用户注册
     */
    public static void register(Context context, String phone, RegisterListener l) {
        HttpClient client = new HttpClient();
        HttpClientFactory.addHeaders(client);
        HttpClientParams.setCookiePolicy(client.getHttpClient().getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);
        RequestParams params = HttpClientFactory.buildCommonParams();
        // Device and push ids are added only when AppConfig.isBound holds, and each only if
        // non-empty.
        if (AppConfig.isBound(context)) {
            String deviceId = PreferenceUtil.getString("device_id");
            if (!StringUtils.isEmpty(deviceId)) {
                params.put("deviceId", deviceId);
            }
            String pushUserId = PreferenceUtil.getString("push_user_id");
            if (!StringUtils.isEmpty(pushUserId)) {
                params.put("pushUserId", pushUserId);
            }
            String pushChannelId = PreferenceUtil.getString("push_channel_id");
            if (!StringUtils.isEmpty(pushChannelId)) {
                params.put("pushChannelId", pushChannelId);
            }
        }
        if (phone != null) {
            params.put("number", phone);
        }
        // getUserId serves only as a check; the stored string itself is sent, so the id goes out
        // only for a registered user with a numeric id.
        int id = getUserId();
        if (id != -1000) {
            params.put("id", PreferenceUtil.getString("user_id"));
        }
        params.put("clientType", "3");
        params.put("name", "user_name");
        client.request("https://dida.example/clock/api/user_register", params,
                new RegisterCallback(phone, context, l));
    }

    public static void updateUser() {
        // Stops sending once UpdateCallback has set user_register after an errno-0 reply;
        // RegisterCallback also sets it when the app is bound, so a bound registration skips the
        // update.
        if (isRegistered() && !PreferenceUtil.getBoolean("user_register", false)) {
            HttpClient client = new HttpClient();
            HttpClientFactory.addHeaders(client);
            HttpClientParams.setCookiePolicy(client.getHttpClient().getParams(),
                    CookiePolicy.BROWSER_COMPATIBILITY);
            RequestParams params = HttpClientFactory.buildCommonParams();
            String deviceId = PreferenceUtil.getString("device_id");
            if (!StringUtils.isEmpty(deviceId)) {
                params.put("deviceId", deviceId);
            }
            String pushUserId = PreferenceUtil.getString("push_user_id");
            if (!StringUtils.isEmpty(pushUserId)) {
                params.put("pushUserId", pushUserId);
            }
            String pushChannelId = PreferenceUtil.getString("push_channel_id");
            if (!StringUtils.isEmpty(pushChannelId)) {
                params.put("pushChannelId", pushChannelId);
            }
            int id = getUserId();
            if (id != -1000) {
                params.put("id", PreferenceUtil.getString("user_id"));
            }
            client.request("https://dida.example/clock/api/user_update", params, new UpdateCallback());
        }

    }
}
