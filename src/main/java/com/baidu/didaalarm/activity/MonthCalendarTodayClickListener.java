/*
 * "Today" button on the month calendar page: it resets the selection to the current date and time.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import java.util.Calendar;

/**
 * @Description 回到今天
 * 
 */
final class MonthCalendarTodayClickListener implements View.OnClickListener {
	
	final MonthCalendarActivity activity;
	MonthCalendarTodayClickListener(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        // The same Calendar updates the marked date, the reminder list, the title and both month
        // and week calendars, so all views agree.
        Calendar now = Calendar.getInstance();
        MonthCalendarActivity.setSelectedDate(activity, now);
        activity.refreshClockList(now);
        activity.updateTitle(now);
        activity.monthCalendar.selectDate(now);
        activity.weekCalendar.selectDate(now);
    }
}
