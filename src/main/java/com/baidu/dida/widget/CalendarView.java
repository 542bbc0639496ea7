package com.baidu.dida.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.dida.res.StyleableIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A scrolling list of weeks from the min date to the max date, one WeekRowView per week, with the
 * days of the shown month drawn apart from the others. A tap on a day selects it and shows its
 * month; while scrolling, the month in the middle of the list is shown. Dates in the cv_minDate
 * and cv_maxDate attributes are written MM/dd/yyyy.
 */
public class CalendarView extends FrameLayout {

    private static final long MILLIS_IN_DAY = 86400000L;

    private static final long MILLIS_IN_WEEK = 7 * MILLIS_IN_DAY;

    int textSize;

    final int daysInWeek = 7;

    int weekStart;

    /**
     * Width of the line between weeks.
     */
    int padding;

    int selectorWidth;

    int weekCount;

    /**
     * A resting list is aligned when its top week sits more than this below the top.
     */
    int headerHeight;

    int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    int selectionColor;

    int weekNumberColor;

    int selectedTextColor;

    int textColor;

    int dividerColor;

    boolean showWeekNumbers;

    /**
     * Whether the list was last scrolled up.
     */
    boolean hasHeader;

    final Calendar tempCalendar = Calendar.getInstance();

    final Calendar minCalendar = Calendar.getInstance();

    final Calendar maxCalendar = Calendar.getInstance();

    final ListView listView;

    Drawable selector;

    MonthAdapter adapter;

    DateSelectionListener selectionListener;

    private final AutoScroller autoScroller = new AutoScroller(this);

    private long previousScroll;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.CalendarView);
        showWeekNumbers = attributes.getBoolean(StyleableIds.CalendarView_cv_showWeekNumber, false);
        weekStart = attributes.getInt(StyleableIds.CalendarView_cv_firstDayOfWeek, tempCalendar.getFirstDayOfWeek());
        parseDate(attributes.getString(StyleableIds.CalendarView_cv_minDate), "01/01/1900", minCalendar);
        parseDate(attributes.getString(StyleableIds.CalendarView_cv_maxDate), "12/31/2100", maxCalendar);
        weekCount = attributes.getInt(StyleableIds.CalendarView_cv_shownWeekCount, 6);
        selectionColor = attributes.getColor(StyleableIds.CalendarView_cv_selectedWeekBackgroundColor, 0x330066ff);
        selectedTextColor = attributes.getColor(StyleableIds.CalendarView_cv_focusedMonthDateColor, Color.BLACK);
        textColor = attributes.getColor(StyleableIds.CalendarView_cv_unfocusedMonthDateColor, Color.GRAY);
        weekNumberColor = attributes.getColor(StyleableIds.CalendarView_cv_weekNumberColor, Color.GRAY);
        dividerColor = attributes.getColor(StyleableIds.CalendarView_cv_weekSeparatorLineColor, Color.LTGRAY);
        selector = attributes.getDrawable(StyleableIds.CalendarView_cv_selectedDateVerticalBar);
        if (selector == null) {
            selector = new ColorDrawable(0xff0066ff);
        }
        int dateTextAppearance = attributes.getResourceId(StyleableIds.CalendarView_cv_dateTextAppearance,
                android.R.style.TextAppearance_Small);
        attributes.recycle();

        TypedArray appearance = context.obtainStyledAttributes(dateTextAppearance,
                StyleableIds.TextAppearanceCompatStyleable);
        textSize = appearance.getDimensionPixelSize(StyleableIds.TextAppearanceCompatStyleable_android_textSize, 14);
        appearance.recycle();

        padding = (int) dip(1);
        selectorWidth = (int) dip(6);
        headerHeight = (int) dip(2);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new CalendarScrollListener(this));
        addView(listView);
        adapter = new MonthAdapter(this);
        adapter.registerDataSetObserver(new CalendarDataObserver(this));
        listView.setAdapter(adapter);
        // After the first layout: until then the list keeps its first row selected.
        post(new Runnable() {
            @Override
            public void run() {
                selectDate(adapter.getFocusDate());
            }
        });
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static void parseDate(String date, String defaultDate, Calendar outDate) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            outDate.setTime(format.parse(date != null ? date : defaultDate));
        } catch (ParseException e) {
            outDate.clear();
        }
    }

    /**
     * The row of the week that holds the date, counted from the week of the min date.
     */
    int getMonthOffset(Calendar date) {
        long end = date.getTimeInMillis() + date.getTimeZone().getOffset(date.getTimeInMillis());
        long start = minCalendar.getTimeInMillis() + minCalendar.getTimeZone().getOffset(minCalendar.getTimeInMillis());
        long dayOffset = (minCalendar.get(Calendar.DAY_OF_WEEK) - weekStart) * MILLIS_IN_DAY;
        return (int) ((end - start + dayOffset) / MILLIS_IN_WEEK);
    }

    /**
     * Shows the date's month and scrolls its week into view.
     */
    void selectDate(Calendar date) {
        adapter.setMonth(date.get(Calendar.MONTH));
        int position = getMonthOffset(date);
        if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
            listView.setSelection(position);
        }
    }

    static void handleScrollState(CalendarView view, AbsListView listView, int scrollState) {
        view.autoScroller.post(listView, scrollState);
    }

    /**
     * Shows the month of the middle week: its first day's month when scrolling up, its last
     * day's month when scrolling down.
     */
    static void handleScroll(CalendarView view, AbsListView listView) {
        WeekRowView child = (WeekRowView) listView.getChildAt(0);
        if (child == null) {
            return;
        }
        long scroll = (long) listView.getFirstVisiblePosition() * child.getHeight() - child.getBottom();
        if (scroll == view.previousScroll) {
            return;
        }
        view.hasHeader = scroll < view.previousScroll;
        view.previousScroll = scroll;
        WeekRowView middle = (WeekRowView) listView.getChildAt(listView.getChildCount() / 2);
        view.adapter.setMonth(view.hasHeader ? middle.getMonth() : middle.getEndMonth());
    }

    /**
     * The week rows call this before they read the week settings. Those are fixed when the view
     * is built, so there is nothing to bring up to date.
     */
    static void syncWeekState() {
    }
}
