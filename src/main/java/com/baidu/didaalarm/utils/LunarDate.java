package com.baidu.didaalarm.utils;

import com.baidu.dida.reminder.CalendarHelper;

import java.util.Calendar;

/**
 * The lunar label of a day in the month calendar.
 */
public class LunarDate extends CalendarHelper {

    public LunarDate(Calendar day) {
        super(day);
    }

    /**
     * The month name on the first day of a lunar month (正月, 闰二月), otherwise the day name (初二).
     */
    @Override
    public String toString() {
        return getDay() == 1 ? getMonthName() : getDayName();
    }
}
