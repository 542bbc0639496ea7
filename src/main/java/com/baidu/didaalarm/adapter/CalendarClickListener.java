/*
 * Logs a StatService event and then opens the alarm detail screen for the clock bound to a
 * calendar row, using the adapter's context for both.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.mobstat.StatService;

final class CalendarClickListener implements View.OnClickListener {

    final CalendarAdapter adapter;
    private final Clock clock;

    CalendarClickListener(CalendarAdapter calendarAdapter, Clock c) {
        adapter = calendarAdapter;

        clock = c;
    }

    @Override
    public final void onClick(View v) {
        // The event id is sent together with its localized label from the string resource of the
        // same name.
        StatService.onEvent(adapter.context, "ClockWarning_detail_from_Calendar", adapter.context
                .getString(R.string.ClockWarning_detail_from_Calendar));
        ActivityRouter.getInstance().startAlarmDetail((Context) adapter.context, clock.getId(), false);
    }
}
