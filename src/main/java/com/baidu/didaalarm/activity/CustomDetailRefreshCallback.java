/*
 * Connects a manager Callback to the custom-reminder detail page: when the operation reports done,
 * the page runs its share step.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.Callback;

/**
 * 自定义提醒详情页的完成回调
 * 
 */
final class CustomDetailRefreshCallback implements Callback {

    final CustomDetailActivity activity;

    CustomDetailRefreshCallback(CustomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        activity.share();
    }
}
