/*
 * Draws one week row of the calendar list and maps taps on it back to dates. setWeek builds the
 * row from a list position. It offsets minCalendar by that many weeks in the CalendarView's shared
 * tempCalendar, snaps to the first day of the week, and records the day labels, which days fall in
 * the focused month, and the selection. setWeek and onSizeChanged recompute the selected column's
 * pixel bounds, onMeasure sizes the row so weekCount rows fill the list, and onDraw paints labels,
 * divider and selection.
 */
package com.baidu.dida.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

final class WeekRowView extends View {
    private int rowHeight;
    private int width;
    // the number of columns, including the week number column
    private int dayCount;
    // the month of the first day of the row
    private int month = -1;
    // the end month
    private int endMonth = -1;
    // the week being rendered
    private int week = -1;
    // whether the row has a selection
    private boolean hasSelection = false;
    // the day of week this row has selected (if any)
    private int selectedDay = -1;
    // last drawn x-position of the selected day
    private int selectedX = -1;
    // right x-position of the selected day
    private int selectedEndX = -1;
    // the first day of the week
    private Calendar weekStart;
    // the day of each column of the row
    private String[] weekLabels;
    // whether each day of the row is in the month being rendered
    private boolean[] inMonth;
    // a boolean tracking whether any days are in the month
    private boolean anyInMonth;
    // a boolean tracking whether all days are not in the month
    private boolean allNotInMonth;

    final CalendarView calendarView;

    public WeekRowView(CalendarView view, Context context) {
        super(context);
        calendarView = view;
        // Initialize the paints.
        labelPaint.setFakeBoldText(false);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        headerPaint.setFakeBoldText(true);
        headerPaint.setAntiAlias(true);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setTextSize(calendarView.textSize);
    }

    private final Rect textBounds = new Rect();

    private final Paint labelPaint = new Paint();

    private final Paint headerPaint = new Paint();

    /**
     * selectedDate is a Calendar.DAY_OF_WEEK value or -1 for no selection; thisMonth is the
     * 0-based month whose days get the highlighted text colour.
     */
    public final void setWeek(int thisWeek, int selectedDate, int thisMonth) {
        selectedDay = selectedDate;
        hasSelection = selectedDate != -1;
        dayCount = calendarView.showWeekNumbers ? calendarView.daysInWeek + 1 : calendarView.daysInWeek;
        week = thisWeek;
        // tempCalendar is shared with CalendarView and MonthAdapter, so its value holds only until
        // another caller reuses it.
        calendarView.tempCalendar.setTimeInMillis(calendarView.minCalendar.getTimeInMillis());
        calendarView.tempCalendar.add(Calendar.WEEK_OF_YEAR, week);
        calendarView.tempCalendar.setFirstDayOfWeek(calendarView.weekStart);
        weekLabels = new String[dayCount];
        inMonth = new boolean[dayCount];

        int i = 0;
        if (calendarView.showWeekNumbers) {
            weekLabels[0] = String.format(Locale.getDefault(), "%d",
                    calendarView.tempCalendar.get(Calendar.WEEK_OF_YEAR));
            i++;
        }

        // Adjust the temp date to the first day of the first displayed week.
        int diff = calendarView.weekStart - calendarView.tempCalendar.get(Calendar.DAY_OF_WEEK);
        calendarView.tempCalendar.add(Calendar.DAY_OF_MONTH, diff);
        weekStart = (Calendar) calendarView.tempCalendar.clone();
        month = calendarView.tempCalendar.get(Calendar.MONTH);
        allNotInMonth = true;

        for (; i < dayCount; i++) {
            final boolean isInMonth = (calendarView.tempCalendar.get(Calendar.MONTH) == thisMonth);
            inMonth[i] = isInMonth;
            anyInMonth |= isInMonth;
            allNotInMonth &= !isInMonth;

            // Days outside minCalendar to maxCalendar get an empty label, so they draw as blank
            // cells.
            if (calendarView.tempCalendar.before(calendarView.minCalendar)
                    || calendarView.tempCalendar.after(calendarView.maxCalendar)) {
                weekLabels[i] = "";
            } else {
                weekLabels[i] = String.format(Locale.getDefault(), "%d",
                        calendarView.tempCalendar.get(Calendar.DAY_OF_MONTH));
            }

            calendarView.tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // After the loop tempCalendar sits one day past the row; if that day is the 1st, stepping
        // back makes endMonth the month of the row's last day rather than the next month.
        if (calendarView.tempCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
            calendarView.tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        endMonth = calendarView.tempCalendar.get(Calendar.MONTH);
        updateSelection();
    }

    public final int getMonth() {
        return month;
    }

    public final int getEndMonth() {
        return endMonth;
    }

    public final Calendar getWeekStart() {
        return weekStart;
    }

    /**
     * Clears outCal and returns false when x lies in the week-number column or beyond the row's
     * width.
     */
    public final boolean pickDate(float x, Calendar outCal) {
        CalendarView.syncWeekState();

        final int offset = calendarView.showWeekNumbers ? width / dayCount : 0;

        if (x < offset || x > width) {
            outCal.clear();
            return false;
        }

        // Scales x across the day columns; e.g. width 700, no week numbers, 7 days and x 250 give
        // 250*7/700 = 2, so weekStart plus two days.
        final int dayOfWeek = (int) ((x - offset) * calendarView.daysInWeek / (width - offset));
        outCal.setTimeInMillis(weekStart.getTimeInMillis());
        outCal.add(Calendar.DAY_OF_MONTH, dayOfWeek);
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Fills selectionColor on both sides of the selected day, leaving a gap from selectedX-2
        // to selectedEndX+3 around it.
        if (hasSelection) {
            labelPaint.setColor(calendarView.selectionColor);
            textBounds.top = calendarView.padding;
            textBounds.bottom = rowHeight;
            CalendarView.syncWeekState();
            textBounds.left = calendarView.showWeekNumbers ? width / dayCount : 0;
            textBounds.right = selectedX - 2;
            canvas.drawRect(textBounds, labelPaint);
            textBounds.left = selectedEndX + 3;
            textBounds.right = width;
            canvas.drawRect(textBounds, labelPaint);
        }

        // Centres the text baseline vertically; e.g. text size 30, rowHeight 100 and padding 2
        // give 130/2 - 2 = 63.
        final int dayHeight = (int) ((labelPaint.getTextSize() + rowHeight) / 2) - calendarView.padding;
        // Half-column units put each label at a column centre; e.g. width 700 and 7 days give
        // centres 50, 150, 250 and so on.
        final int columnSize = dayCount * 2;
        int dayX;
        int i = 0;

        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(calendarView.textSize);

        CalendarView.syncWeekState();
        if (calendarView.showWeekNumbers) {
            labelPaint.setColor(calendarView.weekNumberColor);
            dayX = width / columnSize;
            canvas.drawText(weekLabels[0], dayX, dayHeight, labelPaint);
            i++;
        }

        // Draw the day labels.
        for (; i < dayCount; i++) {
            headerPaint.setColor(inMonth[i] ? calendarView.selectedTextColor : calendarView.textColor);
            dayX = width * (1 + i * 2) / columnSize;
            canvas.drawText(weekLabels[i], dayX, dayHeight, headerPaint);
        }

        // Draw the divider line above every week except the first visible one.
        int firstWeek = calendarView.listView.getFirstVisiblePosition();
        if (calendarView.listView.getChildAt(0).getTop() < 0) {
            firstWeek++;
        }

        final boolean isVisible = (firstWeek == week);
        if (!isVisible) {
            labelPaint.setColor(calendarView.dividerColor);
            labelPaint.setStrokeWidth(calendarView.padding);
            CalendarView.syncWeekState();
            final int x = calendarView.showWeekNumbers ? width / dayCount : 0;
            canvas.drawLine(x, 0, width, 0, labelPaint);
        }

        if (hasSelection) {
            // Draw the day selector using the correct bounds
            calendarView.selector.setBounds(selectedX - calendarView.selectorWidth / 2,
                    calendarView.padding, selectedX + calendarView.selectorWidth / 2, rowHeight);
            calendarView.selector.draw(canvas);

            calendarView.selector.setBounds(selectedEndX - calendarView.selectorWidth / 2,
                    calendarView.padding, selectedEndX + calendarView.selectorWidth / 2, rowHeight);
            calendarView.selector.draw(canvas);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        updateSelection();
    }

    /**
     * This updates the selection position and range
     */
    private void updateSelection() {
        // Turns the selected weekday into a column; e.g. weekStart Monday (2) and Sunday (1) give
        // -1+7 = 6, and with week numbers, width 800 and 8 columns selectedX = 7*800/8 = 700,
        // selectedEndX 800.
        if (hasSelection) {
            CalendarView.syncWeekState();
            int dayOffset = selectedDay - calendarView.weekStart;

            if (dayOffset < 0) {
                dayOffset += 7;
            }

            selectedX = (calendarView.showWeekNumbers ? dayOffset + 1 : dayOffset) * width / dayCount;
            selectedEndX = selectedX + width / dayCount;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Divides the list's inner height by weekCount so exactly weekCount rows fit; e.g. 600 px
        // with no padding and 6 weeks gives 100.
        rowHeight = (calendarView.listView.getHeight()
                - calendarView.listView.getPaddingTop()
                - calendarView.listView.getPaddingBottom())
                / calendarView.weekCount;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight);
    }
}
