/*
 * Snaps the week calendar to the panel's final state: full height when the panel is expanded, 0
 * otherwise.
 */
package com.baidu.didaalarm.activity;

/**
 * @Description 滑动Panel
 * 
 */
final class MonthCalendarSlideRunnable implements Runnable {
	
	final MonthCalendarActivity activity;
	MonthCalendarSlideRunnable(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
        // Unlike the slide listener, this sets only the two end values, with no fraction in
        // between.
        if (activity.slidingPanel.isExpanded()) {
            activity.setWeekViewOffset(activity.weekCalendar.getMeasuredHeight());
        } else {
            activity.setWeekViewOffset(0f);
        }
    }
}
