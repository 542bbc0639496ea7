/*
 * Close button of the month calendar page; it just finishes the page.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

/**
 * @Description 关闭日历列表
 * 
 */
final class MonthCalendarCloseListener implements View.OnClickListener {
	
	final MonthCalendarActivity activity;
	MonthCalendarCloseListener(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
