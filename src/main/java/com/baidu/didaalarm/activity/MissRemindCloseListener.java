/*
 * Close button of the missed-reminder page; tapping it just finishes the page.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

/**
 * @Description 错过提醒页面返回按钮事件
 * 
 */
final class MissRemindCloseListener implements View.OnClickListener {
	
	final MissRemindActivity activity;
	MissRemindCloseListener(MissRemindActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(final View v) {
        activity.finish();

    }
}
