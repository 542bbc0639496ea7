/*
 * Processes the reply to UserAccount.register. On errno 0 it stores the returned user id. When a
 * phone number was sent, it also records the binding, claims clocks, uploads unsynced ones and
 * shows a toast. The RegisterListener is notified last. A nonzero errno or a JSONException ends
 * quietly without calling the listener.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.os.Build;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends JsonResponseHandler {
    private final String phone;
    private final Context context;
    private final RegisterListener listener;

    RegisterCallback(String phone, Context context, RegisterListener l) {
        this.phone = phone;
        this.context = context;
        listener = l;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        LogUtil.log(response.toString());
        try {
            int errno = response.getInt("errno");
            if (errno == 0) {
                PreferenceUtil.putString("user_id", response.getJSONObject("data")
                        .getString("id"));
                if (phone != null) {
                    if (AppConfig.isBound(context)) {
                        PreferenceUtil.putBoolean("user_register", true);
                    }
                    // phone_num must be stored before the isRegistered check below, since that
                    // check needs both it and user_id; otherwise no clock would be uploaded.
                    PreferenceUtil.putString("phone_num", phone);
                    ClockManager.getInstance().claimOrphanClocks(phone);
                    new HttpClientHolder(context);
                    if (UserAccount.isRegistered()) {
                        ArrayList<Clock> claimed = ClockManager.getInstance()
                                .getSelfCreatedUnsynced();
                        // Each clock returned by getSelfCreatedUnsynced is passed to
                        // uploadNewClock; an empty list uploads nothing.
                        int size = claimed.size();
                        for (int i = 0; i < size; i++) {
                            Clock clock = (Clock) claimed.get(i);
                            ClockManager.getInstance().uploadNewClock(clock);
                        }
                    }
                    ToastUtil.showToast(context, context.getString(R.string.bind_succeed));
                    // Contacts are synced only when the first-sync flag has already been cleared
                    // and the manufacturer name contains one given substring; the flag defaults to
                    // true, so a fresh install skips this.
                    if (!PreferenceUtil.getBoolean("is_first_sync_phone_number",
                            true)
                            && Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                        ContactManager.getInstance().syncContactsFromPhone();
                    }
                }
                if (listener != null) {
                    listener.onRegistered();
                }
            }
        } catch (JSONException e) {
        }
    }

}
