/*
 * Supplies the CalendarView's list with one WeekRowView per week of the min-to-max range and
 * tracks the focused date. getView marks the focused day only in the row whose position equals
 * todayPosition. Taps reach onTouch, which lets the gesture detector recognise a single tap. It
 * then maps the tap's x position to a date in the shared tempCalendar, moves the focus and
 * notifies the CalendarView.
 */
package com.baidu.dida.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Calendar;

final class MonthAdapter extends BaseAdapter implements View.OnTouchListener {
    /**
     * List position of the week holding focusCalendar, as returned by getMonthOffset; getView
     * compares it with each row position.
     */
    private int todayPosition;
    private int count;
    private GestureDetector gestureDetector;
    // the month whose days are drawn as in the focused month
    private int month;
    // used for tracking what date is currently selected
    private final Calendar focusCalendar = Calendar.getInstance();

    final CalendarView calendarView;

    public MonthAdapter(CalendarView view) {
        calendarView = view;
        gestureDetector = new GestureDetector(view.getContext(), new TapGestureListener(this));
        todayPosition = calendarView.getMonthOffset(focusCalendar);
        count = calendarView.getMonthOffset(calendarView.maxCalendar);
        // The row count is getMonthOffset of maxCalendar plus one, except when both minCalendar
        // and maxCalendar fall on the first day of the week.
        final boolean hasExtraWeek = !((calendarView.minCalendar.get(Calendar.DAY_OF_WEEK) == calendarView.weekStart)
                && (calendarView.maxCalendar.get(Calendar.DAY_OF_WEEK) == calendarView.weekStart));

        if (hasExtraWeek) {
            count++;
        }
    }

    /**
     * Set the currently focused day, represented as a Calendar.
     * Will trigger a refresh of all child views.
     *
     * @param date date to set
     */
    public final void setFocusDate(Calendar date) {
        // Only a different calendar day counts as a change, so a repeated tap on the same day
        // causes no refresh.
        if (date.get(Calendar.DAY_OF_YEAR) != focusCalendar.get(Calendar.DAY_OF_YEAR)
                || date.get(Calendar.YEAR) != focusCalendar.get(Calendar.YEAR)) {

            focusCalendar.setTimeInMillis(date.getTimeInMillis());
            todayPosition = calendarView.getMonthOffset(focusCalendar);
            month = focusCalendar.get(Calendar.MONTH);
            notifyDataSetChanged();
        }
    }

    /**
     * @return The currently focused date
     */
    public final Calendar getFocusDate() {
        // Returns the adapter's own Calendar rather than a copy, so a caller that modifies it
        // moves the focus without a refresh.
        return focusCalendar;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WeekRowView weekRow;
        if (convertView != null) {
            weekRow = (WeekRowView) convertView;
        } else {
            weekRow = new WeekRowView(calendarView, calendarView.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
            weekRow.setLayoutParams(params);
            weekRow.setClickable(true);
            weekRow.setOnTouchListener(this);
        }

        // preselect the focused day in its week
        final int selectedDate = todayPosition == position ? focusCalendar.get(Calendar.DAY_OF_WEEK) : -1;
        weekRow.setWeek(position, selectedDate,  month);
        return weekRow;
    }

    /**
     * Set the month represented by this adapter
     *
     * @param month month
     */
    public final void setMonth(int month) {
        if (this.month != month) {
            this.month = month;
            notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // onTouchEvent returns true here only on a single tap-up, since TapGestureListener
        // overrides only onSingleTapUp; other events return false so the list can still scroll.
        if (calendarView.listView.isEnabled() && gestureDetector.onTouchEvent(event)) {
            final WeekRowView weekRow = (WeekRowView) v;
            final boolean isDatePicked = weekRow.pickDate(event.getX(), calendarView.tempCalendar);
            final boolean isToCachedRange = calendarView.tempCalendar.before(calendarView.minCalendar)
                    || calendarView.tempCalendar.after(calendarView.maxCalendar);

            // Taps on days before minCalendar or after maxCalendar are consumed but leave the
            // focus unchanged.
            if (isDatePicked && !isToCachedRange) {
                final Calendar calendar = calendarView.tempCalendar;
                setFocusDate(calendar);
                calendarView.selectDate(calendar);
            }
            return true;
        }

        return false;
    }
}
