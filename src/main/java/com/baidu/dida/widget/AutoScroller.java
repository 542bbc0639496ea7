package com.baidu.dida.widget;

import android.view.View;
import android.widget.AbsListView;

final class AutoScroller implements Runnable {
    private AbsListView scrollView;
    private int scrollState;

    final CalendarView calendarView;

    AutoScroller(CalendarView view) {
        calendarView = view;
    }

    /**
     * Sets up the new position and state for the AutoScroller to use from its
     * next invocation forward.
     *
     * @param newValue the list view to scroll
     * @param state int describing the new state of the list
     */
    public final void post(AbsListView newValue, int state) {
        // Each post cancels the pending run, so a burst of state changes ends in one run 40 ms
        // after the last post.
        scrollView = newValue;
        scrollState = state;
        calendarView.removeCallbacks(this);
        calendarView.postDelayed(this, 40);
    }

    @Override
    public final void run() {
        // lastScrollState is updated only at the end of run. So only the first idle run after
        // movement re-aligns the list.
        calendarView.scrollState = scrollState;

        /*
         * Case 1a: The scroll listener was triggered at least twice and we
         * have a new position, AND, that new position is the idle state.
         */
        if (scrollState == 0 && calendarView.lastScrollState != 0) {
            // Case 1b: The view is in resting state for the first time and we
            // need to scroll. Scroll back.
            View child = scrollView.getChildAt(0);
            // With no child row there is nothing to align.
            if (child == null) {
                return;
            }

            // This is how far the top row's bottom edge sits below the header line. Rows within
            // one header height of it are left alone.
            final int distanceToTop = child.getBottom() - calendarView.headerHeight;
            if (distanceToTop > calendarView.headerHeight) {
                if (calendarView.hasHeader) {
                    scrollView.smoothScrollBy(distanceToTop - child.getHeight(), 500);
                } else {
                    scrollView.smoothScrollBy(distanceToTop, 500);
                }
            }
        }

        // Case 2: The listview is moving. Record the position in the previous
        // case.
        calendarView.lastScrollState = scrollState;
    }
}
