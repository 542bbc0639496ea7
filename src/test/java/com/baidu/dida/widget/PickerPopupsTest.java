package com.baidu.dida.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.dida.R;
import com.baidu.dida.reminder.RemindSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each popup opened and read back as its caller does: seeded with the shown text, stepped on its
 * wheel, confirmed with btn_sure.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerPopupsTest {
    private Activity activity;
    private View anchor;
    private final List<Integer> clicks = new ArrayList<>();
    private final View.OnClickListener listener = v -> clicks.add(v.getId());

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = activity.getWindow().getDecorView();
        RemindSettings.init(activity.getApplicationContext());
    }

    private static void step(PopupWindow popup, int pickerId, boolean up) {
        step(popup.getContentView().findViewById(pickerId), up);
    }

    private static void step(View picker, boolean up) {
        picker.findViewById(up ? R.id.np__increment : R.id.np__decrement).performClick();
    }

    private void confirm(PopupWindow popup) {
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals(Arrays.asList(R.id.btn_sure), clicks);
    }

    @Test
    public void timePopupGivesTheSteppedTime() {
        TimePickerPopup popup = new TimePickerPopup(activity, listener);
        popup.setTime("23:00");
        popup.toggle(anchor);
        step(popup, R.id.tp_hour, true);
        step(popup, R.id.tp_minute, false);
        confirm(popup);
        assertEquals("00:59", popup.getTime());
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void datePopupGivesSolarAndLunarDates() {
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.JANUARY, 31, 8, 0);
        DatePickerPopup popup = new DatePickerPopup(activity, listener);
        popup.setDate(date, 1, false);
        popup.setLunar(true);
        popup.toggle(anchor);
        step(popup, R.id.month, true);
        assertEquals("2024-02-29", popup.getDateText());
        assertEquals(1, popup.getPickerMode());

        popup.getContentView().findViewById(R.id.cb_lunar).performClick();
        assertEquals(2, popup.getPickerMode());
        assertEquals("2024年正月二十", popup.getDateText());
        step(popup, R.id.day, true);
        confirm(popup);
        assertEquals("正月廿一", popup.getLunarText());
        assertEquals(1, popup.getCalendar().get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, popup.getCalendar().get(Calendar.MONTH));
    }

    @Test
    public void weekPopupGivesTheRepeatCodeText() {
        WeekPickerPopup popup = new WeekPickerPopup(activity, listener);
        popup.setWeekCode("工作日");
        popup.toggle(anchor);
        assertTrue(popup.workdayView.isSelected());
        popup.getContentView().findViewById(R.id.iv_saturday).performClick();
        popup.getContentView().findViewById(R.id.iv_monday).performClick();
        confirm(popup);
        assertEquals("每周二 周三 周四 周五 周六", popup.getWeekCode());
        assertEquals(0x01111100, RemindSettings.getRepeatValue(popup.getWeekCode()));
        popup.getContentView().findViewById(R.id.iv_monday).performClick();
        popup.getContentView().findViewById(R.id.iv_sunday).performClick();
        assertTrue(popup.everydayView.isSelected());
        assertEquals("每天", popup.getWeekCode());
    }

    @Test
    public void delayPopupGivesTheSteppedDelay() {
        DelayPickerPopup popup = new DelayPickerPopup(activity, listener);
        popup.setupDefaultDelays();
        popup.selectDelay("10分钟");
        popup.toggleShowing(anchor);
        step(popup, R.id.np_delay, true);
        confirm(popup);
        assertEquals("20分钟", popup.getSelectedDelay());
        assertEquals(Arrays.asList(Calendar.MINUTE, 20), RemindSettings.getDelayValues(popup.getSelectedDelay()));
    }

    @Test
    public void alarmOffsetPopupGivesTheSteppedAdvance() {
        AlarmOffsetPopup popup = new AlarmOffsetPopup(activity, listener);
        popup.setSelectedText("提前5分钟");
        popup.show(anchor);
        step(popup, R.id.np_advance, true);
        confirm(popup);
        assertEquals("提前15分钟", popup.getSelectedText());
        assertEquals(Arrays.asList(Calendar.MINUTE, -15), RemindSettings.getAlarmValues(popup.getSelectedAdvance()));
        // The seven labels wrap around.
        popup.selectAdvance("不提醒");
        step(popup, R.id.np_advance, false);
        assertEquals("提前1周", popup.getSelectedAdvance());
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void clockPickerReportsEveryWheel() {
        ClockPicker picker = new ClockPicker(activity);
        List<String> times = new ArrayList<>();
        picker.setListener((h, m, s) -> times.add(h + ":" + m + ":" + s));
        picker.setHour(23);
        step(picker.findViewById(R.id.np_hour), true);
        step(picker.findViewById(R.id.np_second), false);
        assertEquals(Arrays.asList("0:0:0", "0:0:59"), times);
    }

    @Test
    public void repeatDayAndOptionPopupsGiveTheirLabels() {
        PeriodPopup period = new PeriodPopup(activity, listener);
        period.setSelectedPeriod("周日");
        period.toggle(anchor);
        step(period, R.id.np_period, true);
        confirm(period);
        assertEquals(Calendar.MONDAY, RemindSettings.getWeekDayValue(period.getSelectedPeriod()));

        DayOfMonthPopup day = new DayOfMonthPopup(activity, listener);
        day.setDayText("每月31日");
        day.toggle(anchor);
        step(day, R.id.np_day, true);
        assertEquals("每月1日", day.getDayText());

        OptionPickerDialog option = new OptionPickerDialog(activity, listener);
        option.setSelectedValue("每周");
        option.showAt(anchor);
        step(option, R.id.np_option, true);
        assertEquals(2, RemindSettings.getRepeatValue(option.getSelectedValue()));
    }
}
