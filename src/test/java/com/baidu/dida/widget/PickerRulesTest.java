/*
 * Exercises the custom pickers inside a Robolectric activity: NumberPicker wrapping, clamping,
 * drag, fling, long press and typed input; ClockPicker's per-wheel reports; WeekPickerPopup's
 * presets; TimePicker's 12-hour mapping; and DatePicker's solar and lunar month lengths. The
 * static step helper taps a picker's increment or decrement button, so most values are driven the
 * way a tap would drive them.
 */
package com.baidu.dida.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.baidu.dida.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void step(View picker, boolean up) {
        // Looks the button up inside the given view, so it works on a bare NumberPicker or on a
        // wheel found inside a larger picker.
        picker.findViewById(up ? R.id.np__increment : R.id.np__decrement).performClick();
    }

    @Test
    public void numberPickerWrapsOnlyWithMoreValuesThanItShows() {
        NumberPicker picker = new NumberPicker(activity, null);
        List<String> changes = new ArrayList<>();
        picker.setOnValueChangedListener((p, oldVal, newVal) -> changes.add(oldVal + ">" + newVal));
        picker.setMinValue(1);
        picker.setMaxValue(3);
        picker.setWrapSelectorWheel(true);
        // With three values, wrapping is refused even when asked for: decrementing at 1 stays at
        // 1, and the third increment stays at 3, so only two changes are recorded.
        step(picker, false);
        step(picker, true);
        step(picker, true);
        step(picker, true);
        assertEquals(3, picker.getValue());
        assertEquals(Arrays.asList("1>2", "2>3"), changes);
        // At the top, with no wrap, the increment button shows no next value.
        assertEquals("", ((Button) picker.findViewById(R.id.np__increment)).getText().toString());

        // Four values wrap only when asked to.
        picker.setMaxValue(4);
        picker.setDisplayedValues(new String[] {"a", "b", "c", "d"});
        // This steps 3 to 4, then stays at 4, because the wrap request made with three values did
        // not carry over.
        step(picker, true);
        step(picker, true);
        assertEquals(4, picker.getValue());
        picker.setWrapSelectorWheel(true);
        step(picker, true);
        assertEquals(1, picker.getValue());
        // After wrapping to 1, the field shows "a" and the decrement button shows the previous
        // wheel value "d".
        assertEquals("a", picker.inputText.getText().toString());
        assertEquals("d", ((Button) picker.findViewById(R.id.np__decrement)).getText().toString());

        // Values set by the caller are cut to the range and not reported.
        picker.setWrapSelectorWheel(false);
        picker.setValue(9);
        assertEquals(4, picker.getValue());
        picker.setValue(-2);
        assertEquals(1, picker.getValue());
        // The list still ends with the 4>1 from the wrap step; neither setValue call added
        // anything.
        assertEquals(Arrays.asList("1>2", "2>3", "3>4", "4>1"), changes);
    }

    @Test
    public void numberPickerStepsByDragFlingAndTypedText() {
        NumberPicker picker = new NumberPicker(activity, null);
        activity.setContentView(picker);
        picker.setMaxValue(100);
        long t = SystemClock.uptimeMillis();
        // The finger moves 300 px upward from y=500 to y=200, which raises the value while the
        // finger is still down.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 450, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 10, 200, 0));
        int dragged = picker.getValue();
        assertTrue(dragged > 0);
        // The last 100 px jump happens within 10 ms, so the lift counts as a fling; idling two
        // seconds and then calling computeScroll lets the fling settle above the dragged value.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 10, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        picker.computeScroll();
        assertTrue(picker.getValue() > dragged);

        // Holding a button steps every interval until the finger lifts.
        picker.setValue(0);
        picker.setOnLongPressUpdateInterval(100);
        // Holding for 450 ms at a 100 ms interval brings 0 up to 5; the extra second after the
        // lift leaves it at 5, which shows the stepping stopped when the finger lifted.
        picker.findViewById(R.id.np__increment).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(450));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(5, picker.getValue());

        picker.inputText.requestFocus();
        picker.inputText.setText("42");
        // The typed text is applied to the value when the field loses focus.
        picker.inputText.clearFocus();
        assertEquals(42, picker.getValue());
    }

    @Test
    public void clockPickerReportsEveryWheel() {
        ClockPicker picker = new ClockPicker(activity);
        List<String> times = new ArrayList<>();
        picker.setListener((h, m, s) -> times.add(h + ":" + m + ":" + s));
        // setHour itself is not reported; stepping hour 23 up wraps to 0, stepping seconds down
        // from 0 wraps to 59, and each wheel change reports all three wheels.
        picker.setHour(23);
        step(picker.findViewById(R.id.np_hour), true);
        step(picker.findViewById(R.id.np_second), false);
        assertEquals(Arrays.asList("0:0:0", "0:0:59"), times);
    }

    @Test
    public void weekDaysThatMakeAPresetSelectIt() {
        WeekPickerPopup popup = new WeekPickerPopup(activity, null);
        popup.setWeekCode("每周一 周二 周三 周四");
        // Monday to Thursday plus Friday matches the workday preset; adding both weekend days
        // makes every day, which reads back as 每天.
        popup.fridayIcon.performClick();
        assertTrue(popup.workdayView.isSelected());
        popup.saturdayIcon.performClick();
        popup.sundayIcon.performClick();
        assertTrue(popup.everydayView.isSelected());
        assertEquals("每天", popup.getWeekCode());
        // Removing Monday breaks the preset into an explicit day list, and the once option
        // replaces the days with 仅一次.
        popup.mondayIcon.performClick();
        assertEquals("每周二 周三 周四 周五 周六 周日", popup.getWeekCode());
        popup.onceView.performClick();
        assertEquals("仅一次", popup.getWeekCode());
    }

    @Test
    public void twelveHourViewKeepsTheHourOfDayAcrossNoonAndMidnight() {
        TimePicker picker = new TimePicker(activity, null);
        picker.setIs24HourView(false);
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.MAY, 6, 0, 15);
        picker.setTimeInMillis(date.getTimeInMillis());
        View hour = picker.findViewById(R.id.tp_hour);
        View amPm = picker.findViewById(R.id.tp_am_pm);
        // At 00:15 the 12-hour view shows 12 and 上午, while getHour still returns 0.
        assertEquals(0, picker.getHour().intValue());
        assertEquals("12", ((NumberPicker) hour).inputText.getText().toString());
        assertEquals("上午", ((NumberPicker) amPm).inputText.getText().toString());

        picker.setHour(11);
        // Stepping 11 up gives 12, which is noon, then 13; stepping the am/pm wheel down switches
        // to the morning half, turning 13 into 1.
        step(hour, true);
        assertEquals(12, picker.getHour().intValue());
        step(hour, true);
        assertEquals(13, picker.getHour().intValue());
        step(amPm, false);
        assertEquals(1, picker.getHour().intValue());

        picker.setHour(23);
        picker.setIs24HourView(true);
        assertEquals(View.GONE, amPm.getVisibility());
        // In 24-hour view the am/pm wheel is hidden, and stepping 23 up gives 0 on the same day
        // rather than advancing the date.
        step(hour, true);
        date.set(Calendar.HOUR_OF_DAY, 0);
        assertEquals(date.getTimeInMillis(), picker.getTimeInMillis());
    }

    @Test
    public void solarDaysFollowMonthLengthsAndLeapYears() {
        DatePicker picker = new DatePicker(activity, null);
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.JANUARY, 31);
        // Starting from the 31st of January 2024: the next month is cut to 29 in the leap year,
        // the next year to 28, and stepping the day past 28 wraps to 1.
        picker.updateDate(date, 1, false);
        step(picker.monthPicker, true);
        assertEquals("2024-02-29", picker.getDate());
        step(picker.yearPicker, true);
        assertEquals("2025-02-28", picker.getDate());
        step(picker.dayPicker, true);
        assertEquals("2025-02-01", picker.getDate());
    }

    @Test
    public void lunarMonthsIncludeTheLeapMonth() {
        DatePicker picker = new DatePicker(activity, null);
        Calendar date = Calendar.getInstance();
        date.set(2023, Calendar.MARCH, 22, 8, 30);
        picker.updateDate(date, 2, true);
        assertEquals("2023年闰二月初一", picker.getDate());
        assertEquals(date.getTimeInMillis(), picker.getCalendar().getTimeInMillis());
        // One step up from 闰二月 gives 三月, whose first day is the 20th of the solar April.
        step(picker.monthPicker, true);
        assertEquals("三月初一", picker.getShortDate());
        assertEquals(Calendar.APRIL, picker.getCalendar().get(Calendar.MONTH));
        assertEquals(20, picker.getCalendar().get(Calendar.DAY_OF_MONTH));
        // A year without that leap month keeps the month's number.
        step(picker.monthPicker, false);
        // Back on 闰二月, stepping the year to 2024, which has no leap month, lands on the plain 二月
        // in a 12-month year.
        step(picker.yearPicker, true);
        assertEquals("2024年二月初一", picker.getDate());
        assertEquals(12, picker.lunarCalendar.getMonthNames().length);
    }
}
