/*
 * Tests for the month calendar screen, reached the way a user reaches it. open() starts the home
 * screen, clicks its calendar button and builds the calendar from the intent that was started. It
 * stores the controller, the activity and the month grid in fields that the other helpers read, so
 * every test must call open() first. Screens are driven through the date picker (pick), item
 * clicks (tap) and synthetic drags whose settling is pumped by calling the sliding panel's
 * computeScroll. Grid cells are found by the date millis stored in each item's map under
 * CalendarDayProvider.KEY_DATE, and on() builds the midnight instants that those values must equal
 * exactly.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.CalendarDayProvider;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The month calendar, opened with the home screen's calendar button. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /**
     * The controller is kept so a test can recreate the screen and then fetch the new instance
     * from it.
     */
    private ActivityController<MonthCalendarActivity> controller;
    private MonthCalendarActivity calendar;
    private GridView month;


    private void open() throws Exception {
        // Home is started directly, so the splash and guide are skipped.
        MainActivity home = (MainActivity) LaunchAndHomeTest.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.btn_calendar).performClick();
        controller = Robolectric.buildActivity(MonthCalendarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        calendar = controller.get();
        month = (GridView) calendar.findViewById(R.id.month_layout_id);
        idle();
    }

    @Test
    public void marksDaysWithRemindersAndListsTheTappedDay() throws Exception {
        Calendar day = Calendar.getInstance();
        // The reminder goes on the 15th of next month; on() rolls month 12 into January of the
        // next year.
        day = on(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, 15);
        Clock clock = ClockManager.createDefaultClock();
        clock.setTemplateId(3L);
        clock.setTitle("交房租");
        // 9 * 3600000 ms puts the reminder at 09:00 on that day.
        clock.setOriDateTime(day.getTimeInMillis() + 9 * 3600000L);
        assertTrue(ClockManager.getInstance().saveClock(clock, null, null));
        open();
        // Each step moves 60 px left, 240 px in all, which changes the grid to the next month.
        swipe(calendar.monthCalendar, -60, 0); // to next month
        // %tY-%<tm formats both fields from the same argument, for example "2026-05".
        assertEquals(String.format("%tY-%<tm", day), text(R.id.tv_date));
        // The marker cell's drawable is compared by the resource id it was created from: a
        // reminder mark on the 15th, an empty mark on the 16th.
        assertEquals(R.drawable.have_remind, mark(day));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(R.drawable.have_remind_empty, mark(day));

        day.add(Calendar.DAY_OF_MONTH, -1);
        tap(month, day);
        ListView list = (ListView) calendar.findViewById(R.id.clv_clock);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("交房租", ((TextView) row.findViewById(R.id.clock_item_event)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent carries the reminder's id, and the edit flag is false; the default
        // passed is true, so false proves the flag was set.
        assertEquals((long) clock.getId(), detail.getLongExtra("intent_extra_alarm_id", 0));
        assertFalse(detail.getBooleanExtra("intent_extra_alarm_edit", true));
    }

    @Test
    public void monthPickerAndTodayMoveTheGrid() throws Exception {
        open();
        pick(on(2025, Calendar.MARCH, 9));
        assertEquals("2025-03", text(R.id.tv_date));
        // 1 March 2025 is a Saturday, so cells 0 to 5 are blank and the 1st sits at position 6.
        assertEquals(on(2025, Calendar.MARCH, 1).getTimeInMillis(), (long) day(month, 6));
        assertTrue(selected(on(2025, Calendar.MARCH, 9)));

        // The today button brings back the current month with today selected.
        calendar.findViewById(R.id.iv_today).performClick();
        idle();
        Calendar today = Calendar.getInstance();
        assertEquals(String.format("%tY-%<tm", today), text(R.id.tv_date));
        assertTrue(selected(on(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void addAndLongPressCreateOnTheChosenDay() throws Exception {
        open();
        Calendar day = Calendar.getInstance();
        // The 3rd of the current month, at midnight.
        day = on(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 3);
        tap(month, day);
        calendar.findViewById(R.id.iv_add_clock).performClick();
        Intent create = shadowOf(calendar).getNextStartedActivity();
        assertEquals(AlarmMyselfActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("come_from_calendar", false));
        // The stored date must equal the tapped day's midnight millis.
        assertEquals(day.getTimeInMillis(), PreferenceUtil.getLong("selected_date_caledar"));

        day.set(Calendar.DAY_OF_MONTH, 5);
        int pos = position(month, day);
        // The long click is sent straight to the grid's listener, with the position also passed as
        // the id.
        month.getOnItemLongClickListener().onItemLongClick(month, month.getChildAt(pos), pos, pos);
        Intent custom = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CustomTemplateActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(day.getTimeInMillis(), PreferenceUtil.getLong("selected_date_caledar"));
    }

    /** Weeks start on Sunday; days before the 1st are blank cells, none follow the last day. */
    @Test
    public void gridRulesAndMonthChangeAcrossTheYearEnd() throws Exception {
        open();
        pick(on(2026, Calendar.FEBRUARY, 10)); // Sunday the 1st
        // February 2026 starts on a Sunday and has 28 days, so there are no blank cells and the
        // 1st is at position 0.
        assertEquals(28, month.getCount());
        assertEquals(on(2026, Calendar.FEBRUARY, 1).getTimeInMillis(), (long) day(month, 0));
        pick(on(2026, Calendar.AUGUST, 10)); // Saturday the 1st
        // August 2026 starts on a Saturday: six blanks plus 31 days, so position 36 (6 + 30) holds
        // the 31st.
        assertEquals(6 + 31, month.getCount());
        assertNull(day(month, 5));
        assertEquals(on(2026, Calendar.AUGUST, 31).getTimeInMillis(), (long) day(month, 36));
        GridView week = (GridView) calendar.findViewById(R.id.week_layout_id);
        pick(on(2026, Calendar.APRIL, 1)); // a Wednesday
        // The week of 1 April 2026 runs from Sunday 29 March; the March days show as blank cells,
        // which is why position 2 (31 March) holds no date.
        assertEquals(7, week.getCount());
        assertNull(day(week, 2));
        // The week of 31 March stops at the month's last day: Sunday 29, Monday 30 and Tuesday 31
        // give three cells.
        pick(on(2026, Calendar.MARCH, 31)); // a Tuesday: Sunday the 29th to the 31st
        assertEquals(3, week.getCount());
        assertEquals(on(2026, Calendar.MARCH, 29).getTimeInMillis(), (long) day(week, 0));

        // From 31 December a swipe to January keeps day 31. Two swipes back go through December 31
        // to November, which has 30 days, so the selected day becomes the 30th.
        pick(on(2026, Calendar.DECEMBER, 31));
        swipe(calendar.monthCalendar, -60, 0);
        assertEquals("2027-01", text(R.id.tv_date));
        // Calendar.equals compares the instant and the calendar settings; both sides come from the
        // default Calendar built the same way.
        assertEquals(on(2027, Calendar.JANUARY, 31), calendar.selectedDate);
        swipe(calendar.monthCalendar, 60, 0);
        swipe(calendar.monthCalendar, 60, 0);
        assertEquals("2026-11", text(R.id.tv_date));
        assertEquals(on(2026, Calendar.NOVEMBER, 30), calendar.selectedDate);
    }

    @Test
    public void panelCollapsesUnderTheTappedRowAndExpandsToTheWeek() throws Exception {
        open();
        View panel = calendar.findViewById(R.id.layout_clock_view);
        View weekStrip = calendar.findViewById(R.id.week_calendar_view);
        assertFalse(calendar.slidingPanel.isExpanded());
        assertTrue(weekStrip.getVisibility() != View.VISIBLE);
        pick(on(2026, Calendar.MAY, 1));
        // 1 May 2026 is a Friday, so five blanks put the 13th at position 17, in row index 2.
        Calendar day = on(2026, Calendar.MAY, 13); // third row
        tap(month, day);
        // When collapsed, the panel's top edge lines up with the bottom of the tapped cell's row.
        assertEquals(month.getChildAt(position(month, day)).getBottom(), panel.getTop());

        // A 160 px drag upward expands the panel to the top and shows the week strip above it.
        swipe(panel, 0, -40);
        assertTrue(calendar.slidingPanel.isExpanded());
        assertEquals(0, panel.getTop());
        assertEquals(View.VISIBLE, weekStrip.getVisibility());
        assertEquals(0, weekStrip.getTop());
        GridView week = (GridView) calendar.findViewById(R.id.week_layout_id);
        // The week strip opens on the selected week, which starts on Sunday 10 May.
        assertEquals(on(2026, Calendar.MAY, 10).getTimeInMillis(), (long) day(week, 0));
        tap(week, on(2026, Calendar.MAY, 15)); // selected in the month as well
        assertTrue(selected(on(2026, Calendar.MAY, 15)));
        // recreate() builds a new activity, so the field is read again from the controller; the
        // expanded state must survive.
        controller.recreate();
        calendar = controller.get();
        assertTrue(calendar.slidingPanel.isExpanded());

        swipe(calendar.findViewById(R.id.layout_clock_view), 0, 40);
        assertFalse(calendar.slidingPanel.isExpanded());
        assertEquals(View.GONE, calendar.findViewById(R.id.week_calendar_view).getVisibility());
    }

    private void pick(Calendar date) {
        calendar.findViewById(R.id.tv_date).performClick();
        // The date is set on the picker's helper directly, then its confirm button applies it to
        // the grid.
        calendar.panelHelper.setDate(date, 1, false);
        calendar.panelHelper.getContentView().findViewById(R.id.btn_sure).performClick();
        idle();
    }

    private static void tap(GridView grid, Calendar day) {
        int pos = position(grid, day);
        // The click uses the position as the item id too.
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        idle();
    }

    /** A quick swipe of five steps of (dx, dy) pixels from inside the view; then the panel settles. */
    private void swipe(View view, int dx, int dy) {
        // The drag starts 160 px right of and 100 px below the view's window position. Five events
        // 20 ms apart each move by (dx, dy), so the total drag is 4 times each step.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events go through the decor view so the sliding panel can intercept them, as it
            // would with a real touch.
            calendar.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(
                    t, t + i * 20, action, at[0] + 160 + i * dx, at[1] + 100 + i * dy, 0));
        }
        // Forty 20 ms steps give 800 ms for the panel to settle.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            calendar.slidingPanel.computeScroll(); // Robolectric draws no frames
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) calendar.findViewById(id)).getText().toString();
    }

    private int mark(Calendar day) {
        View cell = month.getChildAt(position(month, day));
        // The shadow reports which resource id the ImageView's drawable was inflated from.
        return shadowOf(((ImageView) cell.findViewById(R.id.item_calendar_alarm)).getDrawable()).getCreatedFromResId();
    }

    private boolean selected(Calendar day) {
        return month.getChildAt(position(month, day)).findViewById(R.id.item_calendar_layout).isSelected();
    }

    private static int position(GridView grid, Calendar day) {
        for (int i = 0; i < grid.getCount(); i++) {
            // Blank cells have no date, so they are compared as 0 and only match a date at the
            // epoch.
            if (day.getTimeInMillis() == (day(grid, i) == null ? 0 : day(grid, i))) {
                return i;
            }
        }
        // The day must be one of the grid's cells, or the lookup fails here.
        throw new AssertionError("not shown: " + day.getTime());
    }

    private static Long day(GridView grid, int position) {
        // Blank cells return null.
        return (Long) ((Map) grid.getItemAtPosition(position)).get(CalendarDayProvider.KEY_DATE);
    }

    /** Midnight of the day; a month past December rolls into the next year. */
    private static Calendar on(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so the result is midnight; set()
        // leaves lenient rolling to Calendar.
        c.clear();
        c.set(year, monthOfYear, dayOfMonth);
        return c;
    }
}
