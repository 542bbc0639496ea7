/*
 * Dispatches the main page's messages by their what code on the looper of the thread that created
 * the handler.
 */
package com.baidu.didaalarm.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 处理MainActivity中的消息
 * 
 */
final class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.refreshList();
            break;
        case 2:
            activity.handleStatusMessage();
            break;
        case 4:
            // The tooltip is shown only on API 11 and later, but the first-visit flag is cleared
            // on every version, so this path runs only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                activity.toolTipView.show();
            }
            PreferenceUtil.putBoolean("is_first_to_home", false);
            break;
        case 1002:
            activity.onVoiceFinished();
            break;
        case 1001:
            activity.onTaskComplete();
            break;
        case 1003:
            // The flag is stored before the page is notified, so onNewStatusChanged can already
            // read it.
            PreferenceUtil.putBoolean("is_new_status_change", true);
            activity.onNewStatusChanged();
            break;
        // Unknown codes, including 3, do nothing apart from the base handler call.
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
