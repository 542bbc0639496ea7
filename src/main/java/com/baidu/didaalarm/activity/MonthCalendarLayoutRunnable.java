/*
 * Places the month page's week calendar entirely above the visible area: it spans from minus its
 * measured height to 0.
 */
package com.baidu.didaalarm.activity;

/**
 * @Description 月历上下布局
 * 
 */
final class MonthCalendarLayoutRunnable implements Runnable {
	
	final MonthCalendarActivity activity;
	MonthCalendarLayoutRunnable(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
        // Measured sizes are 0 until the view has been measured, so this must run after layout to
        // hide the view fully.
        activity.weekCalendar.layout(0, 
                -activity.weekCalendar.getMeasuredHeight(), 
                activity.weekCalendar.getMeasuredWidth(), 0);
    }
}
