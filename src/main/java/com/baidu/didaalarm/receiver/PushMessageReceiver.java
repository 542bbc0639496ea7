/*
 * Receives callbacks from the Baidu Frontia push service. A successful bind tags the device with
 * its id, marks the app as bound, stores the push ids and updates the user. Incoming messages are
 * JSON. One flagged as an announcement is saved to preferences and shown as a notification aimed
 * at ActiveWebViewActivity. Otherwise, for a registered user, its custom_content either reports a
 * reminder status, answers a spam sender's reminder, or triggers a fetch of that clock. The tag,
 * unbind and click callbacks only log.
 */
package com.baidu.didaalarm.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.activity.ActiveWebViewActivity;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.utils.AppConfig;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.didaalarm.widget.ReminderNotifier;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.rp.lib.util.DeviceUtil;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        // A nonzero errorCode skips everything, so AppConfig.markBound is never called, and the
        // connectivity receiver's isBound check will lead it to start the push service again.
        if(errorCode == 0) {

            // 设置手机标签
            String tag = DeviceUtil.getDeviceId();
            List<String> mTagsList = new ArrayList<String>();
            mTagsList.add(tag);
            PushManager.setTags(context, mTagsList);
            // 标记已经绑定过百度推送，以后启动不再重新绑定
            AppConfig.markBound(context);
            // Both ids are stored in preferences before UserAccount.updateUser is called.
            PreferenceUtil.putString("push_user_id", userId);
            PreferenceUtil.putString("push_channel_id", channelId);

            UserAccount.updateUser();
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContent) {
        // Notification clicks are only logged, and nothing is opened here.
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent;
        LogUtil.log(notifyString);
    }

    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtil.log(responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtil.log(responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        LogUtil.log(responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        LogUtil.log(responseString);
    }

    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        // A message that is not valid JSON prints a stack trace and is dropped.
        JSONObject res = null;
        try {
            res = new JSONObject(message);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        // A missing active_key leaves this empty default, which routes the message to the else
        // branch below.
        String active_key = "";
        try {
            active_key = (String) res.get("active_key");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The key's value must be the literal string active_key for the message to count as an
        // announcement.
        if (active_key.equals("active_key")) {

            String active_title = "";
            try {
                active_title = res.getString("active_title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String active_url = "";
            try {
                // The URL field is a path appended to the service host. If the field is missing,
                // active_url stays empty rather than becoming a bare host.
                active_url = "http://alarm-service.example"+res.getString("active_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String active_description = "";
            try {
                active_description = res.getString("active_description");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each field defaults to empty when missing, yet active_have is set true regardless,
            // so a stored announcement can have a blank title, URL or description.
            PreferenceUtil.putString("active_title", active_title);
            PreferenceUtil.putString("active_url", active_url);
            PreferenceUtil.putBoolean("active_have", true);
            PreferenceUtil.putString("active_description", active_description);
            // The intent only names ActiveWebViewActivity. It is passed to ReminderNotifier
            // together with the title, description and NOTIFY_OTHER type.
            Intent i = new Intent();
            i.setClass(context, ActiveWebViewActivity.class);
            ReminderNotifier mNotifier = new ReminderNotifier(context);
            mNotifier.showTextNotification(active_title,active_description,ReminderNotifier.NOTIFY_OTHER, i);
            
            
        } else {

            // 通知应用用户信息发生变更
            if (UserAccount.isRegistered()) {

                // All six custom_content fields are read up front. A missing one throws into the
                // catch below, and a non-numeric clockId fails later in Long.parseLong, so in both
                // cases the message is dropped.
                try {
                    JSONObject o = new JSONObject(message);
                    o = o.getJSONObject("custom_content");
                    String clockid = o.getString("clockId");
                    String creatorphone = o.getString("creatorPhone");
                    int creator = o.getInt("creator");
                    int owner = o.getInt("owner");
                    String ownerphone = o.getString("ownerPhone");
                    int status = o.getInt("status");

                    // 进度更新
                    if (status == 7 || status == 8) {
                        // 更新提醒对象的用户状态
                        ReminderNotifier mNotifier = new ReminderNotifier(context);
                        // Status 7 or 8 forwards the clock id, status and owner to
                        // ReminderNotifier with ClockManager's handler. Other statuses go through
                        // the spam check.
                        mNotifier.notifyResult(clockid, status, owner, ClockManager.getInstance().getHandler());
                    } else {
                        // For a creator number that ContactManager flags as spam, status 8 is
                        // pushed for the current user, on a Clock that carries only the server id
                        // and a single owner entry.
                        if (ContactManager.getInstance().isSpamNumber(creatorphone)) {

                            Clock cc = new Clock();
                            cc.setServerId(Long.parseLong(clockid));
                            ClockOwner co = new ClockOwner();

                            co.setOwner(UserAccount.getUserId());

                            co.setStatus(8);
                            ArrayList<ClockOwner> coo = new ArrayList<ClockOwner>();
                            coo.add(co);
                            cc.setClockOwner(coo);

                            ClockManager.getInstance().pushClockStatus(false, cc);

                        } else {
                            // 从服务器拉取该Clock的最新状态，更新本地内容
                            ClockManager.getInstance().fetchClock(clockid);
                        }

                    }
                } catch (Exception e) {
                    // Any parse, number or lookup failure in this branch only prints a stack
                    // trace.
                    e.printStackTrace();
                }
            }
        }

    }
}
