/*
 * Calendar screen that combines a month grid, a week strip that slides in over it, and the list of
 * clocks for the selected day. onCreate wires the views to separate listener objects for the title
 * date picker, add, today, panel slide and touch, and hands the same CalendarListener instance to
 * both calendar views. The static setSelectedDate copies a chosen date into selectedDate. On first
 * window focus a layout runnable is posted and initialized is set. After that, each onResume
 * refreshes both calendars and the list for selectedDate, then posts a slide runnable.
 * setWeekViewOffset places the week strip according to the panel's slide position.
 */
package com.baidu.didaalarm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dida.widget.DatePickerPopup;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.CalendarAdapter;
import com.baidu.didaalarm.manager.CalendarDayProvider;
import com.baidu.didaalarm.widget.CalendarListener;
import com.baidu.didaalarm.widget.CustomLinearLayout;
import com.baidu.didaalarm.widget.CustomListView;
import com.baidu.didaalarm.widget.MonthCalendarView;
import com.baidu.didaalarm.widget.SlidingUpPanelLayout;
import com.baidu.didaalarm.widget.WeekCalendarView;
import com.baidu.rp.lib.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthCalendarActivity extends BaseActivity
        implements GestureDetector.OnGestureListener {

    private RelativeLayout backLayout;
    private TextView dateText;
    private ImageView addClockButton;
    private ImageView todayButton;
    private CustomLinearLayout clockViewLayout;
    /**
     * Fields without the private modifier can be reached by the separate listener and runnable
     * classes in this package.
     */
    SlidingUpPanelLayout slidingPanel;

    MonthCalendarView monthCalendar;
    WeekCalendarView weekCalendar;
    private CustomListView clockList;
    DatePickerPopup panelHelper;
    /**
     * Records whether setWeekViewOffset last showed or hid the week strip.
     */
    Boolean weekVisible = false;
    GestureDetector gestureDetector = null;

    /**
     * A single mutable instance; setSelectedDate copies milliseconds into it instead of replacing
     * it, so any holder of this object sees the new date.
     */
    Calendar selectedDate = Calendar.getInstance();
    private Boolean hasClockToDeal = true;

    CalendarListener calendarListener = new MonthCalendarDateListener(this);

    /**
     * Until this is set, onResume skips refreshing, since onCreate has already loaded the current
     * day's data.
     */
    private boolean initialized = false;              // 是否已经初始化布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_month_calendar);

        // Day data is rebuilt from scratch each time the screen is created.
        CalendarDayProvider.clearCache();

        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new MonthCalendarCloseListener(this));

        dateText = (TextView) findViewById(R.id.tv_date);

        updateTitle(Calendar.getInstance());

        MonthCalendarConfirmListener callback =
                new MonthCalendarConfirmListener(this);

        MonthPickerClickListener listener =
                new MonthPickerClickListener(this, callback);
        dateText.setOnClickListener(listener);

        dateText.setOnClickListener(listener);

        addClockButton = (ImageView) findViewById(R.id.iv_add_clock);
        MonthCalendarCreateClickListener createClickListener =
                new MonthCalendarCreateClickListener(this);
        addClockButton.setOnClickListener(createClickListener);

        todayButton = (ImageView) findViewById(R.id.iv_today);
        MonthCalendarTodayClickListener todayListener =
                new MonthCalendarTodayClickListener(this);
        todayButton.setOnClickListener(todayListener);

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.layout_sliding);

        slidingPanel.setPanelSlideListener(new MonthCalendarSlideListener(this));

        weekCalendar = (WeekCalendarView) findViewById(R.id.week_calendar_view);
        weekCalendar.setCalendarListener(calendarListener);

        monthCalendar = (MonthCalendarView) findViewById(R.id.month_calendar_view);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        monthCalendar.setBackgroundColor(-1);
        monthCalendar.setCalendarListener(calendarListener);

        clockViewLayout = (CustomLinearLayout) findViewById(R.id.layout_clock_view);
        clockViewLayout.setOnTouchListener(new MonthCalendarTouchListener(this));

        clockList = (CustomListView) findViewById(R.id.clv_clock);
        // The list starts on the current day, matching selectedDate, which also starts at the
        // current time.
        refreshClockList(Calendar.getInstance());
        clockViewLayout.attachViews(slidingPanel, clockList);

        // Every gesture callback below returns false or does nothing, so this detector claims no
        // gesture.
        gestureDetector = new GestureDetector(this);

        com.baidu.mobstat.StatService.onEvent(this, "Calendar_onCreate", this.getString(R.string.Calendar_onCreate));
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // Resuming after the first layout brings both calendars and the list back to the date kept
        // in selectedDate.
        if (initialized) {
            monthCalendar.refresh(selectedDate);
            weekCalendar.refresh(selectedDate);
            refreshClockList(selectedDate);
            Handler handle = new Handler();
            // The slide runnable is posted 100 ms later, so it runs after this resume call has
            // returned.
            handle.postDelayed(new MonthCalendarSlideRunnable(this), 100);
        }
        super.onResume();
    }

    /**
     * 更新标题
     */
    void updateTitle(final Calendar day) {
        // Pattern gives a four-digit year, a hyphen and a two-digit month, in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        dateText.setText(format.format(day.getTime()));
    }

    /**
     * 刷新指定日期的闹钟列表
     */
    final void refreshClockList(Calendar day) {
        // A new CalendarAdapter is built on each call and the previous one is discarded.
        clockList.setAdapter(new CalendarAdapter(this, day));
    }

    /**
     * 设置周视图
     */
    public final void setWeekViewOffset(float value) {
        // value is the y position of the strip's bottom edge; zero or less hides it. For example,
        // with a measured height of 120 and a value of 80, the strip is laid out from -40 to 80,
        // so only its lower 80 px show.
        if (value <= 0) {
            weekCalendar.setVisibility(View.GONE);
            weekVisible = false;
        } else {
            weekCalendar.layout(0, (int) value - weekCalendar.getMeasuredHeight(),
                    weekCalendar.getMeasuredWidth(), (int) value);
            weekCalendar.setVisibility(View.VISIBLE);
            weekVisible = true;
            weekCalendar.invalidate();
            // Each time the strip is shown it is scrolled to selectedDate, so it shows the same
            // week as the month selection.
            weekCalendar.scrollToDate(this.selectedDate);
        }
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    static void setSelectedDate(MonthCalendarActivity activity, Calendar calendar) {
        activity.selectedDate.setTimeInMillis(calendar.getTimeInMillis());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if (!initialized) {
                Handler handle = new Handler();
                // Posting with a 1 ms delay runs the layout work after this focus callback, when
                // the views have been measured. initialized makes this happen only on the first
                // focus gain.
                handle.postDelayed(new MonthCalendarLayoutRunnable(this), 1);
                initialized = true;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions from restoring saved view state are swallowed, so the screen opens with
        // default state instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            // 恢复状态失败时忽略
        }
    }
}
