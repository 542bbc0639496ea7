/*
 * Date helpers working in the default time zone: fixed-pattern formatters, a memoized formatter
 * for arbitrary patterns, day-boundary calculations and weekday names from the week string array.
 * The formatters and both caches are static and shared by every caller.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;

import com.baidu.didaalarm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DateUtils2 {
    static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Maps a pattern to its SimpleDateFormat; it is seeded with the five fixed formatters and
     * extended by formatWithPattern.
     */
    static Map formatCache;
    /**
     * Maps "millis,pattern" to the formatted text; entries are never removed.
     */
    static Map resultCache;

    static {
        formatCache = new HashMap();
        formatCache.put("yyyy-MM-dd HH:mm:ss", fullFormat);
        formatCache.put("yyyy-MM-dd HH:mm", minuteFormat);
        formatCache.put("yyyy-MM-dd", dateFormat);
        formatCache.put("MM-dd", shortDateFormat);
        formatCache.put("HH:mm", timeFormat);
        resultCache = new HashMap();
    }

    public static String formatFullDateTime(long millionSeconds) {
        return fullFormat.format(new Date(millionSeconds));
    }

    public static String formatMinuteDateTime(long millionSeconds) {
        return minuteFormat.format(new Date(millionSeconds));
    }

    public static String formatWithPattern(long millionSeconds, String pattern) {
        // The cache key joins the instant and the pattern; for example, 0 and "HH:mm" give
        // "0,HH:mm".
        String millionSeconds2 = Long.toString(millionSeconds) + "," + pattern;
        String str;
        if (resultCache.containsKey(millionSeconds2)) {
            str = (String) resultCache.get(millionSeconds2);
        } else {
            SimpleDateFormat format;
            if (formatCache.containsKey(pattern)) {
                format = (SimpleDateFormat) formatCache.get(pattern);
            } else {
                format = new SimpleDateFormat(pattern);
                formatCache.put(pattern, format);
            }
            // Formatting a Long works because DateFormat accepts a Number as milliseconds.
            str = format.format(Long.valueOf(millionSeconds));
            resultCache.put(millionSeconds2, str);
        }
        return str;
    }

    public static long getTodayStartMillis() {
        Calendar today = Calendar.getInstance();
        // Calendar fields 11 to 14 are hour of day, minute, second and millisecond; zeroing them
        // gives local midnight.
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        return today.getTimeInMillis();
    }

    public static long getDayStartMillis(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(11, 0);
        day.set(12, 0);
        day.set(13, 0);
        day.set(14, 0);
        return day.getTimeInMillis();
    }

    public static Long getNextDayStartMillis(long currentDayLimitStart) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(currentDayLimitStart);
        // Field 5 is the day of month; adding one rolls over month and year ends, so the last day
        // of a month moves to 00:00 on the first of the next.
        day.add(5, 1);
        day.set(11, 0);
        day.set(12, 0);
        day.set(13, 0);
        day.set(14, 0);
        return Long.valueOf(day.getTimeInMillis());
    }

    public static String getTodayWeekday(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Field 7 is the day of week, 1 for Sunday through 7, so the week array must hold 7 names
        // starting with Sunday.
        return context.getResources().getStringArray(R.array.week)[calendar.get(7) - 1];
    }

    public static String getWeekdayOf(Context context, long todayStartMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayStartMillis);
        return context.getResources().getStringArray(R.array.week)[calendar.get(7) - 1];
    }

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static Boolean isSameDay(long mills1, long mills2) {
        Date d1 = new Date(mills1);
        Date d2 = new Date(mills2);
        // Compares year, month and day of month with the deprecated Date getters in the default
        // time zone, so instants on either side of local midnight differ.
        if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate()) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public static String formatToday() {
        return dateFormat.format(new Date());
    }
}
