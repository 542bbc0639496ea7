/*
 * Checks RemindSettings' lookup tables: advance and delay labels map to Calendar field and offset
 * pairs and back, repeat names and codes map both ways, and repeat descriptions render a date as
 * solar or lunar text.
 */
package com.baidu.dida.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindSettingsTest {

    @Before
    public void setUp() {
        // Each test calls the lookups only after init has been given this test's application.
        RemindSettings.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void advanceAndDelayLabelsMapToCalendarOffsets() {
        assertEquals(Arrays.asList(Calendar.MINUTE, 0), RemindSettings.getAlarmValues("不提醒"));
        assertEquals(Arrays.asList(Calendar.HOUR_OF_DAY, -1), RemindSettings.getAlarmValues("提前1小时"));
        assertEquals(Arrays.asList(Calendar.WEEK_OF_MONTH, -1), RemindSettings.getAlarmValues("提前1周"));
        // An unknown label gives null, but an unknown field and offset pair gives an empty string.
        assertNull(RemindSettings.getAlarmValues("提前2分钟"));
        assertEquals("提前1天", RemindSettings.findAlarmLabel(Calendar.DAY_OF_MONTH, -1));
        assertEquals("", RemindSettings.findAlarmLabel(Calendar.MINUTE, -7));
        assertEquals(Arrays.asList(Calendar.DAY_OF_YEAR, 1), RemindSettings.getDelayValues("1天后"));
        assertEquals("1小时后", RemindSettings.findDelayLabel(Calendar.HOUR_OF_DAY, 1));
    }

    @Test
    public void repeatNamesAndCodesMapBothWays() {
        for (int code : new int[] {0, 1, 2, 3, 4}) {
            // Codes 0 to 4 each round-trip through their names.
            assertEquals(code, RemindSettings.getRepeatValue(RemindSettings.getRepeatName(code)));
        }
        // Custom weekday codes put one hex digit per day, starting with Monday in the top digit:
        // 0x10100000 sets Monday and Wednesday, 0x11111000 Monday to Friday, and 0x110 Saturday
        // and Sunday.
        assertEquals("自定义", RemindSettings.getRepeatName(0x10100000));
        assertEquals("每周一 周三", RemindSettings.formatRepeatCode(0x10100000));
        // Parsing the formatted day list gives back the same code, so the custom form round-trips
        // too.
        assertEquals(0x10100000, RemindSettings.getRepeatValue("每周一 周三"));
        assertEquals(0x11111000, RemindSettings.parseRepeatCode("工作日"));
        assertEquals("周末", RemindSettings.formatRepeatCode(0x110));
        assertEquals(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY), RemindSettings.getWeekDayIndices(0x10100000));
        assertEquals(31, RemindSettings.parseMonthDay(RemindSettings.formatMonthDay(31)));
        assertEquals(Calendar.MONTH, RemindSettings.toCalendarUnit(2));
    }

    @Test
    public void yearlyRepeatReadsSolarOrLunarDate() {
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.FEBRUARY, 10);
        // Type 1 repeats yearly and renders the date as a solar (last argument 1) or lunar (2)
        // month and day; type 3 gives the weekday and type 2 the day of the month.
        assertEquals("每年02月10日", RemindSettings.describeRepeat(1, date, 1));
        assertEquals("每年正月初一", RemindSettings.describeRepeat(1, date, 2));
        assertEquals("周六", RemindSettings.describeRepeat(3, date, 1));
        assertEquals("每月10日", RemindSettings.describeRepeat(2, date, 1));
    }
}
