package com.baidu.dida.reminder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A date held both as a solar Calendar (with its time of day) and as a Chinese lunar date. The
 * lunar month is counted by its place in the lunar year, so in a year with a leap month the leap
 * month is one of 13 months (2023: 正月, 二月, 闰二月, 三月, ...). Lunar years 1900 to 2100.
 */
public class CalendarHelper {
    /**
     * One entry per lunar year from 1900: bits 0-3 the leap month (0 for none), bits 15 down to 4
     * months 1 to 12 with 30 days (29 otherwise), bit 16 a leap month of 30 days. Computed from
     * the astronomical Chinese calendar at UTC+8.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};

    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 1900-01-31, the first day of lunar 1900, in days since 1970-01-01.
     */
    private static final long BASE_DAY = -25537;

    private final Calendar calendar;

    private int year;

    /**
     * 1-based place of the month in the lunar year, leap month included.
     */
    private int month;

    private int day;

    public CalendarHelper(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
        toLunar();
    }

    public void setDate(Calendar date) {
        setTimeInMillis(date.getTimeInMillis());
    }

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
        toLunar();
    }

    public void setTimeMillis(long millis) {
        setTimeInMillis(millis);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public long getTimeMillis() {
        return getTimeInMillis();
    }

    /**
     * Sets a lunar field: YEAR keeps the month (a leap month becomes the plain one if the new year
     * lacks it), MONTH takes the place in the year as getMonthNames lists it. The day is cut to
     * the month's length.
     */
    public void set(int field, int value) {
        if (field == Calendar.YEAR) {
            int number = getMonthNumber();
            boolean leap = isLeapMonth();
            year = value;
            int newLeap = leapMonth(year);
            month = (newLeap > 0 && (number > newLeap || (leap && number == newLeap))) ? number + 1 : number;
        } else if (field == Calendar.MONTH) {
            month = value;
        } else if (field == Calendar.DAY_OF_MONTH) {
            day = value;
        }
        day = Math.min(day, getActualMaximum());
        toSolar();
    }

    /**
     * Adds lunar years or months; any other field is added to the solar date.
     */
    public void addField(int field, int amount) {
        if (field == Calendar.YEAR) {
            set(Calendar.YEAR, year + amount);
        } else if (field == Calendar.MONTH) {
            month += amount;
            while (month > monthCount(year)) {
                month -= monthCount(year);
                year++;
            }
            while (month < 1) {
                year--;
                month += monthCount(year);
            }
            set(Calendar.DAY_OF_MONTH, day);
        } else {
            calendar.add(field, amount);
            toLunar();
        }
    }

    /**
     * YEAR, MONTH (1 to 12, a leap month gives its plain month's number) and DAY_OF_MONTH are
     * lunar; other fields come from the solar date.
     */
    public int getField(int field) {
        if (field == Calendar.YEAR) {
            return year;
        } else if (field == Calendar.MONTH) {
            return getMonthNumber();
        } else if (field == Calendar.DAY_OF_MONTH) {
            return day;
        }
        return calendar.get(field);
    }

    /**
     * The number of days of the lunar month, 29 or 30.
     */
    public int getActualMaximum() {
        return monthDays(year, month);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String[] getMonthNames() {
        String[] names = new String[monthCount(year)];
        for (int i = 1; i <= names.length; i++) {
            names[i - 1] = monthName(year, i);
        }
        return names;
    }

    public String[] getDayNames() {
        return Arrays.copyOf(DAY_NAMES, getActualMaximum());
    }

    /**
     * For example 2024年正月初一.
     */
    public String getDateString() {
        return year + "年" + getShortDateString();
    }

    public String getLunarDate() {
        return getDateString();
    }

    /**
     * For example 闰二月初一.
     */
    public String getShortDateString() {
        return getMonthName() + getDayName();
    }

    public String getLunarMonthDay() {
        return getShortDateString();
    }

    public String getDateText() {
        return getShortDateString();
    }

    protected String getMonthName() {
        return monthName(year, month);
    }

    protected String getDayName() {
        return DAY_NAMES[day - 1];
    }

    private int getMonthNumber() {
        int leap = leapMonth(year);
        return (leap > 0 && month > leap) ? month - 1 : month;
    }

    private boolean isLeapMonth() {
        int leap = leapMonth(year);
        return leap > 0 && month == leap + 1;
    }

    private void toLunar() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long offset = utc.getTimeInMillis() / DAY_MILLIS - BASE_DAY;
        year = 1900;
        while (offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        month = 1;
        while (offset >= monthDays(year, month)) {
            offset -= monthDays(year, month);
            month++;
        }
        day = (int) offset + 1;
    }

    private void toSolar() {
        long offset = day - 1;
        for (int y = 1900; y < year; y++) {
            offset += yearDays(y);
        }
        for (int m = 1; m < month; m++) {
            offset += monthDays(year, m);
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((BASE_DAY + offset) * DAY_MILLIS);
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int monthCount(int year) {
        return leapMonth(year) == 0 ? 12 : 13;
    }

    /**
     * Days of the month at the given place in the year.
     */
    private static int monthDays(int year, int month) {
        int info = LUNAR_INFO[year - 1900];
        int leap = info & 0xf;
        if (leap > 0 && month == leap + 1) {
            return (info & 0x10000) != 0 ? 30 : 29;
        }
        int number = (leap > 0 && month > leap) ? month - 1 : month;
        return (info & (0x10000 >> number)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int days = 0;
        for (int m = 1; m <= monthCount(year); m++) {
            days += monthDays(year, m);
        }
        return days;
    }

    private static String monthName(int year, int month) {
        int leap = leapMonth(year);
        if (leap > 0 && month == leap + 1) {
            return "闰" + MONTH_NAMES[leap - 1];
        }
        return MONTH_NAMES[(leap > 0 && month > leap) ? month - 2 : month - 1];
    }
}
