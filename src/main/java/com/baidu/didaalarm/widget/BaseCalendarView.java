package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.didaalarm.manager.CalendarDayProvider;

import java.util.Calendar;

/**
 * A calendar page (mode 1: a month, mode 2: a week) with the days that have reminders marked and
 * one day selected. Subclasses create the grid and say how it shows a range of days.
 */
public abstract class BaseCalendarView extends RelativeLayout {
    private static final int MONTH_MODE = 1;

    protected BaseCalendarGridView gridView;
    int calendarMode;
    int gridViewId;

    public BaseCalendarView(Context context) {
        super(context);
        initCalendarView();
    }

    public BaseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendarView();
    }

    public BaseCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCalendarView();
    }

    protected abstract void initCalendarView();

    protected abstract void createGridView(Calendar calendarToShow);

    protected abstract void showDateRange(Calendar startDate, Calendar endDate);

    protected final void setCalendarMode(int mode) {
        calendarMode = mode;
    }

    protected final void setGridViewId(int id) {
        gridViewId = id;
    }

    public static boolean isMonthMode(int mode) {
        return mode == MONTH_MODE;
    }

    /**
     * Whether a date came from the month page (grids report their view's mode as position).
     */
    public static boolean isCurrentPosition(int position) {
        return isMonthMode(position);
    }

    public void setCalendarListener(CalendarListener listener) {
        gridView.calendarListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The day data is loaded only now: the activity resets the provider's cache after
        // inflating its views.
        if (!gridView.showsDate(gridView.getShownCalendar())) {
            selectDate(gridView.getShownCalendar());
        }
    }

    /**
     * Shows the page of the date with its reminders read again, and selects the date.
     */
    public void refresh(Calendar date) {
        CalendarDayProvider.clearCache();
        showPage(date);
        gridView.markSelectedDate(date);
    }

    public void refreshClockList(Calendar date) {
        refresh(date);
    }

    /**
     * Shows the page of the date, unless it is shown already, and selects the date.
     */
    public void selectDate(Calendar date) {
        if (!gridView.showsDate(date)) {
            showPage(date);
        }
        gridView.markSelectedDate(date);
    }

    public void scrollToDate(Calendar date) {
        selectDate(date);
    }

    private void showPage(Calendar date) {
        Calendar start = CalendarDayProvider.getRangeStart(calendarMode, date);
        Calendar end = (Calendar) start.clone();
        // A page ends on the last day of the month, or for a week earlier on the Saturday.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (!isMonthMode(calendarMode)) {
            Calendar saturday = (Calendar) start.clone();
            saturday.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - start.get(Calendar.DAY_OF_WEEK));
            if (saturday.before(end)) {
                end = saturday;
            }
        }
        showDateRange(start, end);
    }

    static Calendar dayStart(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
