/*
 * Answers the calendar widget's callbacks on the month calendar page. Selecting a date updates the
 * marked date, the reminder list and the title. A long press does the same and then opens a new
 * custom reminder for that date. A position change resizes the sliding panel while the week view
 * is hidden.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;

import com.baidu.didaalarm.widget.BaseCalendarView;
import com.baidu.didaalarm.widget.CalendarListener;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.rp.lib.util.ViewUtil;

import java.util.Calendar;

/**
 * @Description 月历日期监听
 * 
 */
final class MonthCalendarDateListener implements CalendarListener {
	
	final MonthCalendarActivity activity;
	MonthCalendarDateListener(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onDateSelected(int position, Calendar calendar) {
        // 设置选择颜色
        MonthCalendarActivity.setSelectedDate(activity, calendar);
        // 刷新提醒列表
        activity.refreshClockList(calendar);
        // 设置Title栏
        activity.updateTitle(calendar);
        // When isCurrentPosition reports false for the tapped position, the month calendar is also
        // told to select the date.
        if (!BaseCalendarView.isCurrentPosition(position)) {
            activity.monthCalendar.selectDate(calendar);
        }
    }

    @Override
    public final void onPositionSelected(int position) {
        // Runs only while the week view is hidden. The panel height becomes the sliding panel's
        // height minus position, so 800 px with position 300 gives 500.
        if (!activity.weekVisible) {
            activity.slidingPanel.setPanelHeight(ViewUtil.getHeight(activity.slidingPanel)-position);
            // Lays the week calendar out entirely above the top edge: top is minus its height and
            // bottom is 0.
            activity.weekCalendar.layout(0, -activity.weekCalendar.getMeasuredHeight(), activity.weekCalendar.getMeasuredWidth(), 0);
        }
    }

    @Override
    public final void onDateLongPressed(int position, Calendar calendar) {
        // 设置选择颜色
        MonthCalendarActivity.setSelectedDate(activity, calendar);
        // 刷新提醒列表
        activity.refreshClockList(calendar);
        // 设置Title栏
        activity.updateTitle(calendar);
        // Same steps as onDateSelected; the new-reminder page is opened only after they finish.
        if (!BaseCalendarView.isCurrentPosition(position)) {
            activity.monthCalendar.selectDate(calendar);
        }
        // 新建提醒
        PreferenceUtil.putLong("selected_date_caledar", activity.selectedDate.getTimeInMillis());
        Intent intent = new Intent();
        intent.setClass(activity, CustomTemplateActivity.class);
        intent.putExtra("come_from_calendar", true);
        activity.startActivity(intent);
    }
}
