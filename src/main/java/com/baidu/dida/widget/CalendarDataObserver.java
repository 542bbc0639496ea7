/*
 * Responds to data-set change notifications; when the calendar view has a date selection listener
 * registered, it fetches the adapter's current focus date and reads its year, month and day
 * fields.
 */
package com.baidu.dida.widget;

import android.database.DataSetObserver;

import java.util.Calendar;

final class CalendarDataObserver extends DataSetObserver {
    final CalendarView calendarView;

    CalendarDataObserver(CalendarView view) {
        calendarView = view;
    }

    @Override
    public final void onChanged() {
        if (calendarView.selectionListener != null) {
            Calendar calendar = calendarView.adapter.getFocusDate();
            DateSelectionListener listener = calendarView.selectionListener;
            calendar.get(Calendar.YEAR);
            calendar.get(Calendar.MONTH);
            calendar.get(Calendar.DAY_OF_MONTH);
        }
    }
}
