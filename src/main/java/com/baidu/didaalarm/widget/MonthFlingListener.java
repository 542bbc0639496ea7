/*
 * Turns flings on the month calendar into navigation calls. A fling that drifts more than 200px
 * vertically is ignored. A fling with more than 80px of horizontal travel and horizontal speed
 * above 200 calls access$1300 for right-to-left or access$1200 for left-to-right on
 * MonthCalendarView.
 */
package com.baidu.didaalarm.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Calendar;

final class MonthFlingListener extends GestureDetector.SimpleOnGestureListener {

	final MonthCalendarView monthView;

	MonthFlingListener(MonthCalendarView monthView) {
		this.monthView = monthView;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		try {
			final boolean result = false;// 默认
			final Calendar curCal = monthView.gridView.getShownCalendar();

			if (Math.abs(e1.getY() - e2.getY()) > 200) {
				return result;
			}

			// right to left swipe
			if (e1.getX() - e2.getX() > 80 && Math.abs(velocityX) > 200) {
				// A right-to-left fling returns whatever the helper returns, while a left-to-right
				// fling always reports the fling as handled.
				return MonthCalendarView.access$1300(monthView);
			}

			// left to right swipe
			if (e2.getX() - e1.getX() > 80 && Math.abs(velocityX) > 200) {
				MonthCalendarView.access$1200(monthView);

				return true;
			}

			// max or min date
			if (curCal.after(monthView.maxDate))
				;
			else if (curCal.before(monthView.minDate))
				;
			// Any other fling returns false, and so does any exception thrown along the way.
			return result;
		} catch (final Exception e) {
			return false;
		}
	}
}
