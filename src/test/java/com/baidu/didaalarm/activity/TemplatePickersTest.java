/*
 * Opens the custom, wake-up and date pickers in the reminder template screens and checks how a
 * popup's choice is written back to its row. Each test clicks a row, steps a wheel up or down
 * through PickerRulesTest.step, then presses sure or close on the popup, and reads the row's text
 * and the activity's calendar fields. The order of steps is the rule they check: wheels wrap,
 * closing discards, and the repeat chosen in the period row decides which popup the date row opens
 * next.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dida.widget.PickerRulesTest;
import com.baidu.dida.widget.TimePicker;
import com.baidu.didaalarm.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reminder editors' rows open their picker popups; what is picked comes back into the row.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePickersTest {

    /**
     * Finds the wheel inside the popup's content and steps it once, so every call moves one value.
     */
    private static void step(PopupWindow popup, int pickerId, boolean up) {
        PickerRulesTest.step(popup.getContentView().findViewById(pickerId), up);
    }

    private static void click(PopupWindow popup, int id) {
        // Clicking in a popup that is not showing would still fire the view, so the popup is
        // asserted open first.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    /**
     * A fresh custom template screen with the default rows, built fully through setup.
     */
    private static CustomTemplateActivity custom() {
        return Robolectric.buildActivity(CustomTemplateActivity.class).setup().get();
    }

    /**
     * Picks the repeat in the period row's popup, which also sets up the date row for it.
     */
    private static void chooseRepeat(CustomTemplateActivity a, String repeat) {
        a.findViewById(R.id.layout_period).performClick();
        // Steps the option wheel up until it shows the wanted repeat; a value the wheel lacks
        // would loop forever.
        while (!a.memoWheel.getSelectedValue().equals(repeat)) {
            step(a.memoWheel, R.id.np_option, true);
        }
        // Only sure writes the repeat to the row and changes the date row to match it.
        click(a.memoWheel, R.id.btn_sure);
        assertEquals(repeat, a.periodValueView.getText().toString());
    }

    @Test
    public void timeAndAlarmOffsetComeBackFromTheirPopups() {
        CustomTemplateActivity a = custom();
        // The time popup starts from the row's current text, so setting 23:30 here fixes the
        // start.
        a.timeValueView.setText("23:30");
        a.findViewById(R.id.layout_time).performClick();
        step(a.timeWheel, R.id.tp_hour, true);
        step(a.timeWheel, R.id.tp_minute, false);
        click(a.timeWheel, R.id.btn_sure);
        // Hour up wraps 23 to 00 and minute down takes 30 to 29, giving 00:29.
        assertEquals("00:29", a.timeValueView.getText().toString());
        assertFalse(a.timeWheel.isShowing());

        assertEquals("不提醒", a.advanceValueView.getText().toString());
        a.findViewById(R.id.layout_advance).performClick();
        step(a.periodWheel, R.id.np_advance, true);
        step(a.periodWheel, R.id.np_advance, true);
        click(a.periodWheel, R.id.btn_sure);
        // Two steps up from no reminder give 15 minutes ahead.
        assertEquals("提前15分钟", a.advanceValueView.getText().toString());
        // Closing keeps the row as it was.
        a.findViewById(R.id.layout_advance).performClick();
        step(a.periodWheel, R.id.np_advance, false);
        // Close leaves the row as it was, even though the wheel was moved.
        click(a.periodWheel, R.id.btn_close);
        assertEquals("提前15分钟", a.advanceValueView.getText().toString());
    }

    @Test
    public void onceRepeatPicksASolarOrALunarDate() {
        CustomTemplateActivity a = custom();
        // The date popup opens on the activity's calendar, so setting it fixes the starting day.
        a.calendar.set(2023, Calendar.MARCH, 21);
        a.findViewById(R.id.layout_date).performClick();
        // 21 March 2023 is a Tuesday.
        assertEquals("星期二", weekday(a.dateWheel));
        step(a.dateWheel, R.id.day, true);
        click(a.dateWheel, R.id.btn_sure);
        // One day up gives the 22nd as a solar date, stored as calendar type 1.
        assertEquals("2023-03-22", a.dateValueView.getText().toString());
        assertEquals(1, a.calendarType);

        a.findViewById(R.id.layout_date).performClick();
        // Ticking lunar and confirming turns the same day into lunar text and sets calendar type
        // 2.
        click(a.dateWheel, R.id.cb_lunar);
        click(a.dateWheel, R.id.btn_sure);
        assertEquals("2023年闰二月初一", a.dateValueView.getText().toString());
        assertEquals(2, a.calendarType);
        // The stored calendar keeps the solar day 22; only the row's text is lunar.
        assertEquals(22, a.calendar.get(Calendar.DAY_OF_MONTH));
        // the lunar date opens under its own weekday too
        a.findViewById(R.id.layout_date).performClick();
        // The 22nd is a Wednesday, so the weekday follows the stored date through the lunar
        // switch.
        assertEquals("星期三", weekday(a.dateWheel));
    }

    private static String weekday(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.tv_week)).getText().toString();
    }

    @Test
    public void eachRepeatOpensItsDatePopup() {
        CustomTemplateActivity a = custom();
        chooseRepeat(a, "每天");
        // A daily repeat needs no date, so its date row is hidden.
        assertEquals(View.GONE, a.dateLayout.getVisibility());

        chooseRepeat(a, "每周");
        a.dateValueView.setText("周日");
        a.findViewById(R.id.layout_date).performClick();
        step(a.repeatWheel, R.id.np_period, true);
        // For a weekly repeat one step up from Sunday wraps to Monday.
        click(a.repeatWheel, R.id.btn_sure);
        assertEquals("周一", a.dateValueView.getText().toString());

        chooseRepeat(a, "每月");
        a.dateValueView.setText("每月31日");
        a.findViewById(R.id.layout_date).performClick();
        step(a.ringWheel, R.id.np_day, true);
        // For a monthly repeat one step up from the 31st wraps to the 1st.
        click(a.ringWheel, R.id.btn_sure);
        assertEquals("每月1日", a.dateValueView.getText().toString());

        chooseRepeat(a, "每年");
        a.calendar.set(2024, Calendar.FEBRUARY, 10);
        a.findViewById(R.id.layout_date).performClick();
        click(a.dateWheel, R.id.cb_lunar);
        click(a.dateWheel, R.id.btn_sure);
        // For a yearly repeat the lunar text drops the year; 10 February 2024 shows as the first
        // day of the first lunar month.
        assertEquals("正月初一", a.dateValueView.getText().toString());
        assertEquals(2, a.calendarType);

        chooseRepeat(a, "自定义");
        a.dateValueView.setText("每周日");
        a.findViewById(R.id.layout_date).performClick();
        // The custom repeat's popup opens on the row's days, Sunday here, and taps add Monday and
        // Wednesday, listed in week order with Sunday last.
        click(a.delayWheel, R.id.iv_monday);
        click(a.delayWheel, R.id.iv_wednesday);
        click(a.delayWheel, R.id.btn_sure);
        assertEquals("每周一 周三 周日", a.dateValueView.getText().toString());
    }

    @Test
    public void wakeUpTakesItsTimeFromTheWheelsAndItsDelayAndRepeatFromPopups() {
        WakeUpTemplateActivity a = Robolectric.buildActivity(WakeUpTemplateActivity.class).setup().get();
        TimePicker time = (TimePicker) a.findViewById(R.id.tp_time);
        // The wake-up screen's time wheels start at 7 o'clock.
        assertEquals(7, time.getHour().intValue());
        PickerRulesTest.step(time.findViewById(R.id.tp_hour), true);
        PickerRulesTest.step(time.findViewById(R.id.tp_minute), true);
        assertEquals(8, time.getHour().intValue());
        // One step up on each wheel moves the time to 8:31, so the minute started at 30.
        assertEquals(31, time.getMinute().intValue());

        a.findViewById(R.id.layout_delay).performClick();
        step(a.advanceWheel, R.id.np_delay, true);
        click(a.advanceWheel, R.id.btn_sure);
        // One step up on the delay popup gives 10 minutes.
        assertEquals("10分钟", a.delayValueView.getText().toString());

        a.findViewById(R.id.layout_period).performClick();
        // The weekend button sets the repeat to weekends, written to the row only when sure is
        // pressed.
        click(a.delayWheel, R.id.tv_weekend);
        click(a.delayWheel, R.id.btn_sure);
        assertEquals("周末", a.periodValueView.getText().toString());
    }
}
