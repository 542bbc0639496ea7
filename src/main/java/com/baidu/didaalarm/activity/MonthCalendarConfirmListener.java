/*
 * Handles clicks in the date picker popup of the month calendar screen. Only the confirm button
 * applies the picked date: it retitles the screen, stores the date as selected, and reloads the
 * clock lists of the screen and of both its month and week views.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

import java.util.Calendar;

/**
 * 确认选中日期后刷新日历
 */
final class MonthCalendarConfirmListener implements View.OnClickListener {
    final MonthCalendarActivity activity;
    MonthCalendarConfirmListener(MonthCalendarActivity pActivity) {
          this.activity = pActivity;
        }
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: {
                Calendar calendar = this.activity.panelHelper.getCalendar();
                this.activity.updateTitle(calendar);
                MonthCalendarActivity.setSelectedDate(this.activity, calendar);
                this.activity.refreshClockList(calendar);
                activity.monthCalendar.refreshClockList(calendar);
                activity.weekCalendar.refreshClockList(calendar);
            }
            break;
        }
        // Any click, confirm or not, closes the popup, so the other buttons act as cancel.
        activity.panelHelper.dismiss();
    }
}
