/*
 * Calendar view built on BaseCalendarView. Its initialization sets calendar mode 2 and the
 * week_layout_id grid id, creates a BaseCalendarGridView for the current date, and adds it at full
 * width with wrapped height. Date range changes are passed straight to that grid with false as the
 * third argument.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.didaalarm.R;

import java.util.Calendar;

public class WeekCalendarView extends BaseCalendarView {

	public WeekCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeekCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeekCalendarView(Context context) {
		super(context);
	}

	/**
	 * 初始
	 */
	@Override
	protected final void initCalendarView() {
		this.setCalendarMode(2);
		this.setGridViewId(R.id.week_layout_id);
		// This must run before addView, because it creates the gridView that addView attaches.
		this.createGridView(Calendar.getInstance());
		final RelativeLayout.LayoutParams dateGridParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.addView(this.gridView, dateGridParams);
	}

	@Override
	protected final void createGridView(final Calendar calendarToShow) {
		// The grid receives this view and the calendar to show; the result replaces the inherited
		// gridView field.
		this.gridView = new BaseCalendarGridView(this, calendarToShow);
	}

	@Override
	protected final void showDateRange(final Calendar startDate, final Calendar endDate) {
		// 是否保持这个显示当前月份状态
		this.gridView.updateDateRange(startDate, endDate, false);
	}
}
