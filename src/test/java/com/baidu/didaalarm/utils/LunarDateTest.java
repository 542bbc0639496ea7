/*
 * Checks LunarDate.toString: a lunar month's first day shows the month's name, with leap months
 * marked, and any other day shows the day's name.
 */
package com.baidu.didaalarm.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class LunarDateTest {

    private static String label(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1.
        c.set(year, month - 1, day);
        return new LunarDate(c).toString();
    }

    @Test
    public void aMonthsFirstDayShowsTheMonthOtherDaysTheDay() {
        assertEquals("正月", label(2024, 2, 10));
        assertEquals("初二", label(2024, 2, 11));
        assertEquals("闰二月", label(2023, 3, 22));
        assertEquals("三十", label(2024, 2, 9));
    }
}
