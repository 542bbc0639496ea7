/*
 * Month-mode calendar on top of BaseCalendarView. initCalendarView fixes the date limits, builds a
 * GestureDetector with a MonthFlingListener and adds a BaseCalendarGridView showing today. Every
 * touch goes to the detector before normal dispatch, so flings are seen even when children handle
 * the touch. The two access$ methods step one month forward or back through moveMonth, which
 * selects the resulting day only when it stays within the limits.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.didaalarm.R;

import java.util.Calendar;

/**
 * Calendar view that shows a whole month; a horizontal fling moves to the next or previous month
 * within the years the lunar calendar covers.
 */
public class MonthCalendarView extends BaseCalendarView {
	Calendar minDate;
	Calendar maxDate;
	private GestureDetector gestureDetector;

	public MonthCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MonthCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonthCalendarView(Context context) {
		super(context);
	}

	@Override
	protected final void initCalendarView() {
		minDate = Calendar.getInstance();
		// clear() drops the current time fields, so each limit is midnight of its day.
		minDate.clear();
		minDate.set(1901, Calendar.FEBRUARY, 19);
		maxDate = Calendar.getInstance();
		maxDate.clear();
		maxDate.set(2049, Calendar.DECEMBER, 31);
		gestureDetector = new GestureDetector(getContext(), new MonthFlingListener(this));
		this.setCalendarMode(1);
		this.setGridViewId(R.id.month_layout_id);
		this.createGridView(Calendar.getInstance());
		this.addView(this.gridView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected final void createGridView(final Calendar calendarToShow) {
		this.gridView = new BaseCalendarGridView(this, calendarToShow);
	}

	@Override
	protected final void showDateRange(final Calendar startDate, final Calendar endDate) {
		this.gridView.updateDateRange(startDate, endDate, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		// The detector's return value is ignored, so children still get every event.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Moves by whole months from the selected day and selects the day reached, as a tap would.
	 */
	private boolean moveMonth(int months) {
		// Working on a clone leaves the grid's selected date untouched when the move is refused.
		Calendar day = (Calendar) gridView.selectedDate.clone();
		// Calendar.add keeps the day within the new month. For example, January 31 plus one month
		// gives the last day of February.
		day.add(Calendar.MONTH, months);
		// If the result falls outside the limits, nothing is selected and false is returned.
		if (day.before(minDate) || day.after(maxDate)) {
			return false;
		}
		selectDate(day);
		gridView.notifyDateSelected(day);
		return true;
	}

	static boolean access$1300(MonthCalendarView view) {
		return view.moveMonth(1);
	}

	/**
	 * Unlike the forward step, this discards whether the move happened.
	 */
	static void access$1200(MonthCalendarView view) {
		view.moveMonth(-1);
	}
}
