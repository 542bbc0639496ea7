// Stand-in for the maker's push service. startWork binds at once: it sends the app's own push
// receiver the ACTION_RECEIVE broadcast, with new user and channel ids, or with error code 1 when
// there is no api key. Tags are only logged.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;
import java.util.UUID;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("app_id", apiKey);
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra("error_code", 1);
        } else {
            intent.putExtra("user_id", UUID.randomUUID().toString());
            intent.putExtra("channel_id", UUID.randomUUID().toString());
        }
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, List<String> tags) {
        Log.d("PushManager", "tags " + tags);
    }
}
