/*
 * Checks CalendarHelper's solar-to-lunar conversion: each helper is built from a solar date at
 * 08:30, and the tests assert the lunar text, how leap months are numbered, how setting lunar
 * fields maps back to a solar date, and how adding lunar years and months behaves.
 */
package com.baidu.dida.reminder;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class CalendarHelperTest {

    /**
     * The month argument is 1-based and shifted to Calendar's 0-based month; clear() zeroes
     * seconds and milliseconds, so solar() output stays exact.
     */
    private static CalendarHelper lunar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 8, 30);
        return new CalendarHelper(c);
    }

    /**
     * Formats the helper's current instant back as a solar date and minute, the form the set and
     * add tests compare against.
     */
    private static String solar(CalendarHelper h) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(h.getTimeInMillis());
    }

    @Test
    public void solarDatesConvertToKnownLunarDates() {
        // getDateString and getLunarDate prefix the lunar year; the short and month-day getters
        // leave it out.
        assertEquals("2024年正月初一", lunar(2024, 2, 10).getDateString());
        assertEquals("2025年正月初一", lunar(2025, 1, 29).getLunarDate());
        assertEquals("正月初一", lunar(2026, 2, 17).getShortDateString());
        assertEquals("1901年正月初一", lunar(1901, 2, 19).getDateString());
        // New Year's Eve: 2023's last month has 30 days, 2024's only 29.
        assertEquals("腊月三十", lunar(2024, 2, 9).getLunarMonthDay());
        assertEquals("腊月廿九", lunar(2025, 1, 28).getDateText());
        assertEquals("八月十五", lunar(2024, 9, 17).getDateText());
        assertEquals("五月初五", lunar(2025, 5, 31).getDateText());
    }

    @Test
    public void leapMonthsTakeTheirPlaceInTheYear() {
        CalendarHelper h = lunar(2023, 3, 22);
        assertEquals("闰二月初一", h.getShortDateString());
        // In 2023 the leap second month takes the third slot: getMonth reports 3, the 0-based
        // MONTH field 2, and the year lists 13 month names.
        assertEquals(3, h.getMonth());
        assertEquals(2, h.getField(Calendar.MONTH));
        assertEquals(13, h.getMonthNames().length);
        assertEquals("闰二月", h.getMonthNames()[2]);
        assertEquals("三月初一", lunar(2023, 4, 20).getShortDateString());
        assertEquals("闰六月初一", lunar(2025, 7, 25).getShortDateString());
        assertEquals(12, lunar(2024, 7, 25).getMonthNames().length);
    }

    @Test
    public void lunarFieldsSetBackToTheSolarDate() {
        CalendarHelper h = lunar(2024, 2, 10);
        h.set(Calendar.YEAR, 2025);
        h.set(Calendar.MONTH, 7); // 闰六月
        h.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals("2025-07-25 08:30", solar(h));
        // A year without that leap month takes the plain month; the day is cut to 29.
        h.set(Calendar.DAY_OF_MONTH, 30);
        assertEquals(29, h.getDay());
        assertEquals(29, h.getDayNames().length);
        h.set(Calendar.YEAR, 2024);
        assertEquals("六月廿九", h.getShortDateString());
    }

    @Test
    public void addingLunarYearsAndMonths() {
        CalendarHelper h = lunar(2023, 3, 22); // 闰二月初一
        h.addField(Calendar.MONTH, 1);
        assertEquals("三月初一", h.getShortDateString());
        h.addField(Calendar.MONTH, -2);
        assertEquals("二月初一", h.getShortDateString());
        // Trace from 二月 (slot 1) in a 13-month year: 1 + 12 = 13 passes the year's end, so the
        // result lands on 2024's slot 0, 正月.
        h.addField(Calendar.MONTH, 12); // 2023 has 13 months
        assertEquals("2024年正月初一", h.getDateString());
        h.addField(Calendar.YEAR, 1);
        // One lunar year on from 2024's 正月初一 is 2025's 正月初一, shown as its solar date with the
        // 08:30 time kept.
        assertEquals("2025-01-29 08:30", solar(h));
        // DAY_OF_WEEK is added as plain days, so 初一 becomes 初三.
        h.addField(Calendar.DAY_OF_WEEK, 2);
        assertEquals("正月初三", h.getShortDateString());
    }
}
