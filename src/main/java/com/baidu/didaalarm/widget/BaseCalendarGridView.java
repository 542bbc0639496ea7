package com.baidu.didaalarm.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.baidu.didaalarm.adapter.AlarmCalendarAdapter;
import com.baidu.didaalarm.manager.CalendarDayProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Seven columns of days, Sunday first: a whole month or one week of it, as its calendar view's
 * mode says. Days before the first of the month are empty cells.
 */
public class BaseCalendarGridView extends GridView {
    final BaseCalendarView calendarView;
    List dayItems = new ArrayList();
    CalendarListener calendarListener;
    /**
     * The mode of the calendar view this grid belongs to; listeners get it with each date.
     */
    int pagePosition;
    private Calendar shownCalendar;
    private Calendar pageStart;
    private Calendar pageEnd;
    final Calendar selectedDate = Calendar.getInstance();
    private final AlarmCalendarAdapter adapter;

    BaseCalendarGridView(BaseCalendarView parent, Calendar shown) {
        super(parent.getContext());
        calendarView = parent;
        pagePosition = parent.calendarMode;
        shownCalendar = (Calendar) shown.clone();
        setId(parent.gridViewId);
        setNumColumns(7);
        // The cell shows the selection; the default selector would also pad the rows.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new AlarmCalendarAdapter(getContext(), dayItems, selectedDate);
        setAdapter(adapter);
        setOnItemClickListener(new CalendarItemClickListener(this));
        setOnItemLongClickListener(new CalendarItemLongClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as all its rows, never scrolling.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * The tapped day, or the first day of the page shown last.
     */
    Calendar getShownCalendar() {
        return shownCalendar;
    }

    boolean showsDate(Calendar date) {
        Calendar day = BaseCalendarView.dayStart(date);
        return pageStart != null && !day.before(pageStart) && !day.after(pageEnd);
    }

    /**
     * Shows the days from start to end. keep: use the reminder marks already loaded; otherwise
     * they are read again.
     */
    void updateDateRange(Calendar start, Calendar end, boolean keep) {
        pageStart = start;
        pageEnd = end;
        shownCalendar = (Calendar) start.clone();
        dayItems = CalendarDayProvider.getInstance().loadDays(calendarView.calendarMode, start, !keep);
        adapter.updateData(dayItems, selectedDate);
    }

    void markSelectedDate(Calendar date) {
        selectedDate.setTimeInMillis(BaseCalendarView.dayStart(date).getTimeInMillis());
        adapter.updateData(dayItems, selectedDate);
    }

    void notifyDateSelected(Calendar date) {
        if (calendarListener != null) {
            calendarListener.onDateSelected(pagePosition, date);
        }
    }

    /**
     * A tapped day becomes the day the page is shown for.
     */
    static void access$1600(BaseCalendarGridView grid, Calendar date) {
        grid.shownCalendar = date;
    }

    /**
     * Reports the bottom of the cell's row, in the coordinates of the calendar view's parent.
     */
    static void access$1300(BaseCalendarGridView grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (cell != null && grid.calendarListener != null) {
            grid.calendarListener.onPositionSelected(
                    grid.calendarView.getTop() + grid.getTop() + cell.getBottom());
        }
    }
}
