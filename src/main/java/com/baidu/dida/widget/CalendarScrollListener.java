/*
 * Passes the list view's scroll callbacks to static handlers on CalendarView, along with the
 * owning calendar view.
 */
package com.baidu.dida.widget;

import android.widget.AbsListView;

final class CalendarScrollListener implements AbsListView.OnScrollListener {
    final CalendarView calendarView;

    CalendarScrollListener(CalendarView view) {
        calendarView = view;
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        CalendarView.handleScrollState(calendarView, listView, scrollState);
    }

    @Override
    public final void onScroll(AbsListView listView,
            int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the list view is forwarded; the first-visible, visible-count and total-count
        // arguments are ignored.
        CalendarView.handleScroll(calendarView, listView);
    }
}
