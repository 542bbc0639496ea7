/*
 * Decides, once the latest announcement has loaded, whether the main page shows the activity
 * dialog, using flags kept in preferences.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.utils.LatestAnnounceLoader;
import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 检查是否达到弹出活动判断规则的逻辑
 * 
 */
final class MainActiveCheckTask extends LatestAnnounceLoader {
    final MainActivity activity;

    MainActiveCheckTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnnounceReceived() {
        boolean isProckser = false;
        if (PreferenceUtil.getInt("active_process") == 2) {
            isProckser = true;
        }
        int type = PreferenceUtil.getInt("active_type");
        // "active_have" counts as true when it was never stored. Type 1 always shows the dialog;
        // type 2 shows it only when "active_process" is 2. For example, type 2 with process 1
        // shows nothing, and any other type never shows it.
        if (PreferenceUtil.getBoolean("active_have", true)) {
            if (type == 2 && isProckser) {
                activity.showActiveDialog();
            } else if (type == 1) {
                activity.showActiveDialog();
            }
        }
    }

    /**
     * A failed load shows no dialog.
     */
    @Override
    public final void onAnnounceFailed() {
    }
}
