/*
 * Caches the three views of a calendar clock row so CalendarAdapter can rebind them without new
 * lookups.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

import com.baidu.didaalarm.widget.NumberView;

final class CalendarViewHolder {

    NumberView timeView;
    TextView eventText;
    TextView dateText;
    final CalendarAdapter adapter;

    CalendarViewHolder(CalendarAdapter calendarAdapter) {
        adapter = calendarAdapter;
    }

}
