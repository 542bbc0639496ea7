/*
 * Translates between the localized labels shown for reminder options and the numbers stored for
 * them: delay and alarm offsets as a Calendar field plus an amount, weekday names as Calendar day
 * constants, and repeat settings as integer codes. init must run first, because it keeps the
 * Context and fills four static lookup maps from its string resources, and the lookup and
 * formatting methods read those maps or that Context. The value-to-label lookups scan map keys in
 * HashMap order and return an empty string when nothing matches. Repeat codes below 16 are fixed
 * kinds, while 16 and above are weekday bit masks that parseRepeatCode, formatRepeatCode and
 * getWeekDayIndices convert to and from text and Calendar days.
 */
package com.baidu.dida.reminder;

import android.content.Context;

import com.baidu.dida.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RemindSettings {
    /**
     * Holds no state of its own: every field and method is static, so the object from getInstance
     * only gives callers something to hold.
     */
    private static RemindSettings instance;
    /**
     * Set by init from the first non-null Context passed; later calls keep it. The methods that
     * read resource strings dereference it, so they throw NullPointerException before init.
     */
    private static Context context;

    /**
     * Label to a two-element list [Calendar field, amount]. Some labels share a pair: no_delay and
     * cancel_delay are both (MINUTE, 0), and the ten and thirty minute labels each appear twice.
     */
    public static Map delayOptions;
    /**
     * Same shape as delayOptions, but the amounts are zero or negative, so adding one to a
     * scheduled time gives the same or an earlier time.
     */
    public static Map<String, List<Integer>> alarmOptions;

    /**
     * Weekday label to its Calendar.DAY_OF_WEEK constant, read in both directions by weekDayName
     * and getWeekDayValue.
     */
    private static Map weekDayMap;
    private static Map repeatMap;

    private RemindSettings() {
    }

    public static RemindSettings getInstance() {
        if (null == instance) {
            instance = new RemindSettings();
        }
        return instance;
    }

    /**
     * Fills each map only while it is still null, so calling init again neither rebuilds the maps
     * nor picks up new resource strings.
     */
    public static void init(final Context ctx) {
        if (null == context) {
            context = ctx;
        }

        // With both the stored and the passed Context null, nothing is built and every map stays
        // null.
        if (null != context) {
            // Each option maps its label to a Calendar field and the amount to add to it.
            if (null == delayOptions && null == delayOptions) {
                // If two label strings happen to be equal, the later put replaces the earlier
                // entry and that option disappears.
                delayOptions = new HashMap();

                List noDelay = new ArrayList();
                noDelay.add(Calendar.MINUTE);
                noDelay.add(0);
                delayOptions.put(context.getResources().getString(R.string.no_delay), noDelay);

                List fiveMinutes = new ArrayList();
                fiveMinutes.add(Calendar.MINUTE);
                fiveMinutes.add(5);
                delayOptions.put(context.getResources().getString(R.string.five_minutes), fiveMinutes);

                List tenMinutes = new ArrayList();
                tenMinutes.add(Calendar.MINUTE);
                tenMinutes.add(10);
                delayOptions.put(context.getResources().getString(R.string.ten_minutes), tenMinutes);

                List twentyMinutes = new ArrayList();
                twentyMinutes.add(Calendar.MINUTE);
                twentyMinutes.add(20);
                delayOptions.put(context.getResources().getString(R.string.twenty_minutes), twentyMinutes);

                List thirtyMinutes = new ArrayList();
                thirtyMinutes.add(Calendar.MINUTE);
                thirtyMinutes.add(30);
                delayOptions.put(context.getResources().getString(R.string.thirty_minutes), thirtyMinutes);

                List delayTenMinutes = new ArrayList();
                delayTenMinutes.add(Calendar.MINUTE);
                delayTenMinutes.add(10);
                delayOptions.put(context.getResources().getString(R.string.delay_ten_minutes), delayTenMinutes);

                List delayThirtyMinutes = new ArrayList();
                delayThirtyMinutes.add(Calendar.MINUTE);
                delayThirtyMinutes.add(30);
                delayOptions.put(context.getResources().getString(R.string.delay_thirty_minutes),
                    delayThirtyMinutes);

                List delayOneHour = new ArrayList();
                delayOneHour.add(Calendar.HOUR_OF_DAY);
                delayOneHour.add(1);
                delayOptions.put(context.getResources().getString(R.string.delay_one_hour), delayOneHour);

                List delayOneDay = new ArrayList();
                delayOneDay.add(Calendar.DAY_OF_YEAR);
                delayOneDay.add(1);
                delayOptions.put(context.getResources().getString(R.string.delay_one_day), delayOneDay);

                List cancelDelay = new ArrayList();
                cancelDelay.add(Calendar.MINUTE);
                cancelDelay.add(0);
                delayOptions.put(context.getResources().getString(R.string.cancel_delay), cancelDelay);
            }

            if (null == alarmOptions && null == alarmOptions) {
                alarmOptions = new HashMap();

                List noAlarm = new ArrayList();
                noAlarm.add(Calendar.MINUTE);
                noAlarm.add(0);
                alarmOptions.put(context.getResources().getString(R.string.no_alarm), noAlarm);

                List advanceFiveMinutes = new ArrayList();
                advanceFiveMinutes.add(Calendar.MINUTE);
                advanceFiveMinutes.add(-5);
                alarmOptions.put(context.getResources().getString(R.string.advance_five_minutes),
                    advanceFiveMinutes);

                List advanceFifteenMinutes = new ArrayList();
                advanceFifteenMinutes.add(Calendar.MINUTE);
                advanceFifteenMinutes.add(-15);
                alarmOptions.put(context.getResources().getString(R.string.advance_fifteen_minutes),
                    advanceFifteenMinutes);

                List advanceThirtyMinutes = new ArrayList();
                advanceThirtyMinutes.add(Calendar.MINUTE);
                advanceThirtyMinutes.add(-30);
                alarmOptions.put(context.getResources().getString(R.string.advance_thirty_minutes),
                    advanceThirtyMinutes);

                List advanceOneHour = new ArrayList();
                advanceOneHour.add(Calendar.HOUR_OF_DAY);
                advanceOneHour.add(-1);
                alarmOptions.put(context.getResources().getString(R.string.advance_one_hour),
                    advanceOneHour);

                // The fields matter for lookups: findAlarmLabel matches one day only as
                // (DAY_OF_MONTH, -1) and one week only as (WEEK_OF_MONTH, -1), not as other fields
                // with the same amount.
                List advanceOneDay = new ArrayList();
                advanceOneDay.add(Calendar.DAY_OF_MONTH);
                advanceOneDay.add(-1);
                alarmOptions.put(context.getResources().getString(R.string.advance_one_day),
                    advanceOneDay);

                List advanceOneWeek = new ArrayList();
                advanceOneWeek.add(Calendar.WEEK_OF_MONTH);
                advanceOneWeek.add(-1);
                alarmOptions.put(context.getResources().getString(R.string.advance_one_week),
                    advanceOneWeek);
            }

            if (null == weekDayMap && null == weekDayMap) {
                weekDayMap = new HashMap();

                weekDayMap.put(context.getResources().getString(R.string.monday),
                    Calendar.MONDAY);
                weekDayMap.put(context.getResources().getString(R.string.tuesday),
                    Calendar.TUESDAY);
                weekDayMap.put(context.getResources().getString(R.string.wednesday),
                    Calendar.WEDNESDAY);
                weekDayMap.put(context.getResources().getString(R.string.thursday),
                    Calendar.THURSDAY);
                weekDayMap.put(context.getResources().getString(R.string.friday),
                    Calendar.FRIDAY);
                weekDayMap.put(context.getResources().getString(R.string.saturday),
                    Calendar.SATURDAY);
                weekDayMap.put(context.getResources().getString(R.string.sunday),
                    Calendar.SUNDAY);
            }

            // Repeat codes: 0 once, 1 yearly, 2 monthly, 3 weekly, 4 daily, 16 and above custom.
            if (null == repeatMap && null == repeatMap) {
                repeatMap = new HashMap();
                // These labels come from every_day and the like, which are separate resources from
                // the everyday, workday and weekend strings that parseRepeatCode and
                // formatRepeatCode use.
                repeatMap.put(context.getResources().getString(R.string.only_once),
                    0);
                repeatMap.put(context.getResources().getString(R.string.every_day),
                    4);
                repeatMap.put(context.getResources().getString(R.string.every_week),
                    3);
                repeatMap.put(context.getResources().getString(R.string.every_month),
                    2);
                repeatMap.put(context.getResources().getString(R.string.every_year),
                    1);
                repeatMap.put(context.getResources().getString(R.string.custom),
                    16);
            }
        }
    }

    /**
     * Finds the alarm label whose stored pair equals (calendarUnit, value) by scanning every key;
     * for example (HOUR_OF_DAY, -1) returns the advance_one_hour label and an unlisted pair
     * returns "".
     */
    public static String findAlarmLabel(final int calendarUnit, final int value) {
        String option = "";
        List itemValues = null;
        Set entries = alarmOptions.keySet();
        Iterator keys = entries.iterator();

        while (keys.hasNext()) {
            option = (String) keys.next();
            itemValues = (List) alarmOptions.get(option);
            // The Integer elements unbox here, so the comparison is by value rather than by
            // reference.
            if (((Integer) itemValues.get(0)) == calendarUnit
                && ((Integer) itemValues.get(1)) == value) {
                return option;
            }
        }

        return "";
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes the shared option; an
     * unknown label gives null.
     */
    public static List getAlarmValues(final String label) {
        return (List) alarmOptions.get(label);
    }

    /**
     * Name for the calendar's DAY_OF_WEEK, or "" when weekDayMap has no matching entry.
     */
    public static String getWeekDayName(final Calendar calendar) {
        return weekDayName(calendar.get(Calendar.DAY_OF_WEEK));
    }

    private static String weekDayName(final int dayOfWeek) {
        String weekDayName = "";
        Set entries = weekDayMap.keySet();
        Iterator keys = entries.iterator();

        while (keys.hasNext()) {
            weekDayName = (String) keys.next();
            if (((Integer) weekDayMap.get(weekDayName)) == dayOfWeek) {
                return weekDayName;
            }
        }

        return "";
    }

    /**
     * An unknown name makes get return null, and unboxing it throws NullPointerException.
     */
    public static int getWeekDayValue(final String name) {
        return ((Integer) weekDayMap.get(name)).intValue();
    }

    /**
     * Builds the monthly label as the everymonth string, the day number, then the day string;
     * parseMonthDay reads a number back out of such text.
     */
    public static String formatMonthDay(final int monthDay) {
        return new StringBuilder().append(context.getResources().getString(R.string.everymonth))
            .append(monthDay).append(context.getResources().getString(R.string.day)).toString();
    }

    /**
     * Drops the first two characters and the last one, so it reads a formatMonthDay result only
     * when everymonth is two characters and day is one. Shorter input throws
     * StringIndexOutOfBoundsException and a non-numeric middle throws NumberFormatException.
     */
    public static int parseMonthDay(final String str) {
        return Integer.parseInt(str.substring(2, str.length() - 1));
    }

    /**
     * Same scan as findAlarmLabel over delayOptions. Because some pairs are shared, the label
     * returned for (MINUTE, 0), (MINUTE, 10) or (MINUTE, 30) depends on HashMap iteration order.
     */
    public static String findDelayLabel(final int calendarUnit, final int value) {
        String option = "";
        List itemValues = null;
        Set entries = delayOptions.keySet();
        Iterator keys = entries.iterator();

        while (keys.hasNext()) {
            option = (String) keys.next();
            itemValues = (List) delayOptions.get(option);
            if (((Integer) itemValues.get(0)) == calendarUnit
                && ((Integer) itemValues.get(1)) == value) {
                return option;
            }
        }

        return "";
    }

    public static List getDelayValues(final String label) {
        return (List) delayOptions.get(label);
    }

    /**
     * A label not in repeatMap makes get return null; unboxing it throws, and the catch hands the
     * text to parseRepeatCode so weekday labels such as workday or custom lists still yield a
     * code.
     */
    public static int getRepeatValue(final String repeatName) {
        int code;
        try {
            code = ((Integer) repeatMap.get(repeatName)).intValue();
        } catch (Exception ex) {
            code = parseRepeatCode(repeatName);
        }
        return code;
    }

    /**
     * 16 is 0x10, the Sunday flag and the smallest weekday flag, so any code with at least one
     * weekday flag set counts as custom.
     */
    public static Boolean isCustomRepeat(final int repeatValue) {
        return (repeatValue >= 16) ? true : false;
    }

    /**
     * Fixed codes 0 to 4 are found by scanning repeatMap; values 5 to 15 and negatives match
     * nothing and give "".
     */
    public static String getRepeatName(final int repeatValue) {
        if (!isCustomRepeat(repeatValue)) {
            String repeatName = "";
            Set entries = repeatMap.keySet();
            Iterator keys = entries.iterator();

            while (keys.hasNext()) {
                repeatName = (String) keys.next();
                if (((Integer) repeatMap.get(repeatName)) == repeatValue) {
                    return repeatName;
                }
            }
            return "";
        } else {
            return context.getResources().getString(R.string.custom);
        }
    }

    // Each weekday is one hex digit flag: Monday 0x10000000 down to Sunday 0x10.
    public static int parseRepeatCode(final String str) {
        // 286331152 is 0x11111110, all seven weekday flags ORed together.
        if (str.equals(context.getResources().getString(R.string.everyday))) {
            return 286331152;
        } else if (str.equals(context.getResources().getString(R.string.workday))) {
            // 286330880 is 0x11111000, the flags for Monday to Friday.
            return 286330880;
        } else if (str.equals(context.getResources().getString(R.string.weekend))) {
            // 272 is 0x110, the Saturday and Sunday flags.
            return 272;
        } else if (str.equals(context.getResources().getString(R.string.only_once))) {
            return 0;
        } else {
            // Drops the first character and splits on single spaces; pieces that match no weekday
            // label are skipped, so unrecognized text gives 0, which means once.
            String custom = str.substring(1).trim();
            String[] weekdays = custom.split(" ");
            int customRepeat = 0;
            for (int i = 0; i < weekdays.length; ++i) {
                if (weekdays[i].equals(context.getResources().getString(R.string.monday))) {
                    customRepeat |= 0x10000000;
                } else if (weekdays[i].equals(context.getResources().getString(R.string.tuesday))) {
                    customRepeat |= 0x1000000;
                } else if (weekdays[i].equals(context.getResources().getString(R.string.wednesday))) {
                    customRepeat |= 0x100000;
                } else if (weekdays[i].equals(context.getResources().getString(R.string.thursday))) {
                    customRepeat |= 0x10000;
                } else if (weekdays[i].equals(context.getResources().getString(R.string.friday))) {
                    customRepeat |= 0x1000;
                } else if (weekdays[i].equals(context.getResources().getString(R.string.saturday))) {
                    customRepeat |= 0x100;
                } else if (weekdays[i].equals(context.getResources().getString(R.string.sunday))) {
                    customRepeat |= 0x10;
                }
            }
            return customRepeat;
        }
    }

    /**
     * Reverses parseRepeatCode: the all-days, workday, weekend and zero masks get their own
     * labels, and any other mask lists its set days from Monday to Sunday.
     */
    public static String formatRepeatCode(final int repeatCode) {
        if (repeatCode == 0) {
            return context.getResources().getString(R.string.only_once);
        } else if (repeatCode == 286331152) {
            return context.getResources().getString(R.string.everyday);
        } else if (repeatCode == 286330880) {
            return context.getResources().getString(R.string.workday);
        } else if (repeatCode == 272) {
            return context.getResources().getString(R.string.weekend);
        } else {
            StringBuffer str = new StringBuffer();
            if ((repeatCode & 0x10000000) == 0x10000000) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.monday)).append(" ").toString());
            }
            if ((repeatCode & 0x1000000) == 0x1000000) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.tuesday)).append(" ").toString());
            }
            if ((repeatCode & 0x100000) == 0x100000) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.wednesday)).append(" ").toString());
            }
            if ((repeatCode & 0x10000) == 0x10000) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.thursday)).append(" ").toString());
            }
            if ((repeatCode & 0x1000) == 0x1000) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.friday)).append(" ").toString());
            }
            if ((repeatCode & 0x100) == 0x100) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.saturday)).append(" ").toString());
            }
            if ((repeatCode & 0x10) == 0x10) {
                str.append(new StringBuilder().append(context.getResources().getString(R.string.sunday)).append(" ").toString());
            }
            // Each day name was appended with a trailing space, and trim removes the last one; for
            // example 0x10000010 gives every plus Monday, a space and Sunday.
            return new StringBuilder().append(context.getResources().getString(R.string.every))
                .append(str.toString().trim()).toString();
        }
    }

    /**
     * Picks text by repeat code: weekly shows the schedule's weekday name, monthly its day of
     * month, yearly its month and day, and custom masks go to formatRepeatCode; codes 5 to 15 give
     * "".
     */
    public static String describeRepeat(final int repeat, final Calendar scheduleDate, final int viewCode) {
        if (repeat == 0) {
            return context.getResources().getString(R.string.only_once);
        } else if (repeat == 4) {
            return context.getResources().getString(R.string.everyday);
        } else if (repeat == 3) {
            return weekDayName(scheduleDate.get(Calendar.DAY_OF_WEEK));
        } else if (repeat == 2) {
            return formatMonthDay(scheduleDate.get(Calendar.DAY_OF_MONTH));
        } else if (repeat == 1) {
            // viewCode 1 formats the month and day through SimpleDateFormat, and any other
            // viewCode uses CalendarHelper's getDateText.
            if (viewCode == 1) {
                String dateFormat = new StringBuilder().append(context.getResources().getString(
                    R.string.everyyear)).append("MM")
                    .append(context.getResources().getString(R.string.MONTH)).append("dd")
                    .append(context.getResources().getString(R.string.day)).toString();
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                return sdf.format(scheduleDate.getTime());
            } else {
                CalendarHelper cal = new CalendarHelper(scheduleDate);
                return new StringBuilder().append(context.getResources().getString(R.string.everyyear))
                    .append(cal.getDateText()).toString();
            }
        } else if (isCustomRepeat(repeat).booleanValue()) {
            return formatRepeatCode(repeat);
        } else {
            return "";
        }
    }

    /**
     * Builds the text from seconds upward, prepending each part, so it reads hours, minutes,
     * seconds and omits any part that is zero; 1:05:00 gives 1, the hour string, 5 and the minute
     * string, and exactly midnight gives "".
     */
    public static String formatTime(final Calendar calendar) {
        String timeString = "";
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        if (seconds != 0) {
            timeString = String.format("%d%s%s", seconds,
                context.getResources().getString(R.string.second), timeString);
        }
        if (minutes != 0) {
            timeString = String.format("%d%s%s", minutes,
                context.getResources().getString(R.string.minute), timeString);
        }
        if (hours != 0) {
            timeString = String.format("%d%s%s", hours,
                context.getResources().getString(R.string.hour), timeString);
        }
        return timeString;
    }

    /**
     * Lists the Calendar day constants for the set weekday flags in Calendar order, Sunday first;
     * 272 gives [SUNDAY, SATURDAY].
     */
    public static List getWeekDayIndices(final int weekDayCode) {
        List weekDayIndices = new ArrayList();
        if ((weekDayCode & 0x10) == 0x10) {
            weekDayIndices.add(Calendar.SUNDAY);
        }
        if ((weekDayCode & 0x10000000) == 0x10000000) {
            weekDayIndices.add(Calendar.MONDAY);
        }
        if ((weekDayCode & 0x1000000) == 0x1000000) {
            weekDayIndices.add(Calendar.TUESDAY);
        }
        if ((weekDayCode & 0x100000) == 0x100000) {
            weekDayIndices.add(Calendar.WEDNESDAY);
        }
        if ((weekDayCode & 0x10000) == 0x10000) {
            weekDayIndices.add(Calendar.THURSDAY);
        }
        if ((weekDayCode & 0x1000) == 0x1000) {
            weekDayIndices.add(Calendar.FRIDAY);
        }
        if ((weekDayCode & 0x100) == 0x100) {
            weekDayIndices.add(Calendar.SATURDAY);
        }

        return weekDayIndices;
    }

    /**
     * Gives the Calendar field that one repeat step covers. Daily and custom masks both step by
     * DAY_OF_WEEK, and 0 or any code from 5 to 15 gives 0.
     */
    public static int toCalendarUnit(final int repeat) {
        if (isCustomRepeat(repeat).booleanValue() || repeat == 4) {
            return Calendar.DAY_OF_WEEK;
        } else if (repeat == 3) {
            return Calendar.WEEK_OF_MONTH;
        } else if (repeat == 2) {
            return Calendar.MONTH;
        } else if (repeat == 1) {
            return Calendar.YEAR;
        } else {
            return 0;
        }
    }

    /**
     * Every code other than 0, once, counts as repeating, including negatives.
     */
    public static Boolean isRepeatSet(final int repeat) {
        return (repeat != 0) ? true : false;
    }

    public static Boolean isZero(final int value) {
        return (value == 0) ? true : false;
    }

    public static Boolean isNegative(final int value) {
        return (value < 0) ? true : false;
    }

    public static Boolean isPositive(final int value) {
        return (value > 0) ? true : false;
    }
}
