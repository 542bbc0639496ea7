/*
 * Opens the new-reminder page for the date picked in the month calendar, logging a statistics
 * event first.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * @Description 新建提醒
 * 
 */
final class MonthCalendarCreateClickListener implements View.OnClickListener {
	
	final MonthCalendarActivity activity;
	MonthCalendarCreateClickListener(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        com.baidu.mobstat.StatService.onEvent(activity,  "CreateClock_from_Calendar",
        		activity.getString(R.string.CreateClock_from_Calendar));
        // The chosen date goes to preferences as epoch milliseconds, not into the intent, under
        // the key "selected_date_caledar" spelled as shown.
        PreferenceUtil.putLong("selected_date_caledar", activity.selectedDate.getTimeInMillis());
        Intent intent = new Intent();
        intent.setClass(activity, AlarmMyselfActivity.class);
        // false marks the new reminder as one for oneself, and the calendar flag tells the page
        // where it was opened from.
        intent.putExtra("intent_extra_alarm_other", false);
        intent.putExtra("come_from_calendar", true);
        activity.startActivity(intent);
    }
}
