/*
 * Computes when each stored clock should next fire, keeps its fire time distinct from other stored
 * clocks, and builds the day checks and texts the UI shows. refreshAlarm picks a path by template
 * id. It calls computeCalcStatus, which writes a status back onto the clock and sets the shared
 * shouldSetViewDate flag that refreshAlarm reads at the end. calcAlarmTime then steps from the
 * original time until it passes now, and ensureUniqueAlarmTime shifts times by seconds against the
 * database. setContext must be called before ensureUniqueAlarmTime or showRemainingToast, since
 * both read the static context.
 */
package com.baidu.didaalarm.manager;

import android.content.Context;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.dida.reminder.CalendarHelper;
import com.baidu.dida.reminder.RemindSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 闹钟调度配置类
 */
public final class AlarmScheduler {

    /**
     * Created on the first getInstance call, with no synchronization around the null check.
     */
    private static AlarmScheduler instance = null;
    /**
     * Shared by every static method that opens the database session or reads string resources and
     * shows toasts.
     */
    private static Context context=null;
    private final int defaultStatus = -1;
    /**
     * Written by computeCalcStatus and read at the end of refreshAlarm: it is true only when the
     * clock's stored status was 0, so the view date is reformatted only on a first calculation;
     * template ids outside 1 to 6 reuse whatever value the previous call left.
     */
    private Boolean shouldSetViewDate;

    // 限制对象实例化
    private AlarmScheduler() {
        shouldSetViewDate = true;
    }

    /**
     * 初始化单例
     * @return 单例
     */
    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    public static void setContext(Context context) {
        // Only the first non-null context is kept; later calls with another context change
        // nothing.
        if (null == AlarmScheduler.context) {
            AlarmScheduler.context = context;
        }
    }

    /**
     * 根据闹钟模板重新计算触发时间，并保证触发时间不与其他闹钟重复
     */
    public void refreshAlarm(Clock clock) {
        // Template 1 applies the offset through calcAlarmTime, 2 and 4 step yearly and monthly, 3
        // and 6 pass -1 so a one-off keeps its original time, and 5 builds a time from today; any
        // other id skips straight to the uniqueness and view-date steps.
        long templateId = clock.getTemplateId();
        int calcStatus;
        if (templateId == 1L) {
            // Must run before the branch below, because it both rewrites the clock's calc status
            // and sets shouldSetViewDate.
            calcStatus = computeCalcStatus(clock);
            Calendar oriCalendar = getOriginalCalendar(clock);
            Calendar todayCalendar = Calendar.getInstance();
            int period = clock.getPeriod();
            int offsetType = clock.getOffsetType();
            int offsetValue = clock.getOffsetValue();
            // Only status 2 recomputes the alarm time here; status 1 leaves the stored time as it
            // is, and the status 4 branch does nothing.
            if (isCalcStatusTwo(calcStatus)) {
                // The last argument is the oriType that calcAlarmTime steps by when period is 0.
                Calendar alarmCalendar = calcAlarmTime(oriCalendar, period, offsetType, offsetValue, clock.getCalendarType(), 7);
                clock.setAlarmDateTime(alarmCalendar.getTimeInMillis());
            } else {
                if (isCalcStatusFour(calcStatus)) {
                }
            }
            clock.setUpdateTime(DateUtils2.currentTimeMillis());
        } else if (templateId == 2L) {
            computeNextAlarm(clock, Calendar.YEAR);
        } else if (templateId == 4L) {
            computeNextAlarm(clock, Calendar.MONTH);
        } else if (templateId == 3L) {
            computeNextAlarm(clock, -1);
        } else if (templateId == 5L) {
            Calendar alarmCalendar = Calendar.getInstance();
            Calendar oriCalendar = Calendar.getInstance();
            oriCalendar.setTimeInMillis(clock.getOriDateTime());
            calcStatus = computeCalcStatus(clock);
            if (isCalcStatusTwo(calcStatus)) {
                // The original hour, minute and second are added to the current time, not set on
                // it; e.g. now 10:15:00 and original 08:30:00 give 18:45:00 today.
                alarmCalendar.add(Calendar.HOUR_OF_DAY, oriCalendar.get(Calendar.HOUR_OF_DAY));
                alarmCalendar.add(Calendar.MINUTE, oriCalendar.get(Calendar.MINUTE));
                alarmCalendar.add(Calendar.SECOND, oriCalendar.get(Calendar.SECOND));
                clock.setAlarmDateTime(alarmCalendar.getTimeInMillis());
            }
            clock.setUpdateTime(DateUtils2.currentTimeMillis());
        } else if (templateId == 6L) {
            computeNextAlarm(clock, -1);
        }
        // Runs for every template: for template 5 it moves other stored clocks, for the rest it
        // moves this clock.
        ensureUniqueAlarmTime(clock);
        if (shouldSetViewDate) {
            if (templateId != 5L) {
                // The pattern drops seconds, so the 2-second shifts from ensureUniqueAlarmTime do
                // not show; isAlarmDueOn parses this same pattern back.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                clock.setViewAlarmDate(sdf.format(clock.getAlarmDateTime()));
            }
        }
    }

    public static Boolean isCalcStatusOne(int calcStatus){
        if (calcStatus == 1)
            return true;
        return false;
    }

    public static Boolean isCalcStatusFive(int calcStatus){
        if (calcStatus == 5)
            return true;
        return false;
    }

    private static Boolean isCalcStatusTwo(int calcStatus){
        if (calcStatus == 2)
            return true;
        return false;
    }

    private static Boolean isCalcStatusFour(int calcStatus){
        if (calcStatus == 4)
            return true;
        return false;
    }

    /**
     * Status 0 means a first calculation: the result is 1 for a negative offset, else 2. Later on,
     * a repeating period gives 1 for a negative offset unless the stored status is already 1 or 5,
     * and otherwise 2. A one-off gives 4, except a negative offset with stored status 1 or 5,
     * which gives 2. For example, stored 1, a one-off and a negative offset give 2.
     */
    private int computeCalcStatus(Clock clock) {
        int calculateStatus = 2;
        int period = clock.getPeriod();
        int offsetValue = clock.getOffsetValue();
        int thisStatus = clock.getCalcStatus();
        if (thisStatus == 0) {
            if (RemindSettings.getInstance().isNegative(offsetValue)) {
                calculateStatus = 1;
            } else {
                calculateStatus = 2;
            }
            shouldSetViewDate = true;
        } else {
            shouldSetViewDate = false;
            if (RemindSettings.getInstance().isRepeatSet(period)) {
                if (RemindSettings.getInstance().isNegative(offsetValue)) {
                    if (!isCalcStatusOne(thisStatus) && !isCalcStatusFive(thisStatus))
                        calculateStatus = 1;
                }

            } else {
                if (RemindSettings.getInstance().isNegative(offsetValue)) {
                    if (!isCalcStatusOne(thisStatus) && !isCalcStatusFive(thisStatus))
                        calculateStatus = 4;
                } else {
                    calculateStatus = 4;
                }
            }
        }
        // The new status is saved on the clock, so the next refresh sees it as the stored status.
        clock.setCalcStatus(calculateStatus);
        return calculateStatus;
    }

    /**
     * Seconds and milliseconds are zeroed so every step and comparison works on whole minutes.
     */
    private static Calendar getOriginalCalendar(Clock clock) {
        Calendar oriCalendar = Calendar.getInstance();
        oriCalendar.setTimeInMillis(clock.getOriDateTime());
        oriCalendar.set(Calendar.SECOND, 0);
        oriCalendar.set(Calendar.MILLISECOND, 0);
        return oriCalendar;
    }

    /**
     * 按给定的日历字段计算重复闹钟的下一次触发时间，并写回闹钟
     */
    private Calendar computeNextAlarm(Clock clock, int oriType) {
        int calcStatus;
        // Starts at the current time and is returned as it is when the status is 4.
        Calendar alarmCalendar = Calendar.getInstance();
        Calendar oriCalendar = getOriginalCalendar(clock);
        int period = clock.getPeriod();
        int offsetType = clock.getOffsetType();
        int offsetValue = clock.getOffsetValue();
        calcStatus = computeCalcStatus(clock);
        // Status 2 passes a zero offset, so the alarm lands on the repeat time itself; status 1
        // applies the clock's offset.
        if (isCalcStatusTwo(calcStatus)) {
            alarmCalendar = calcAlarmTime(oriCalendar, period, 0, 0, clock.getCalendarType(), oriType);
            clock.setAlarmDateTime(alarmCalendar.getTimeInMillis());
        } else {
            if (isCalcStatusOne(calcStatus)) {
                alarmCalendar = calcAlarmTime(oriCalendar, period, offsetType, offsetValue, clock.getCalendarType(), oriType);
                clock.setAlarmDateTime(alarmCalendar.getTimeInMillis());
                // If the offset result falls on the original month, day, hour and minute (the year
                // is not compared), the status is forced to 2, overriding what computeCalcStatus
                // wrote, so the next refresh ignores the offset.
                if (alarmCalendar.get(Calendar.MONTH) == oriCalendar.get(Calendar.MONTH)
                        && alarmCalendar.get(Calendar.DAY_OF_MONTH) == oriCalendar.get(Calendar.DAY_OF_MONTH)
                        && alarmCalendar.get(Calendar.HOUR_OF_DAY) == oriCalendar.get(Calendar.HOUR_OF_DAY)
                        && alarmCalendar.get(Calendar.MINUTE) == oriCalendar.get(Calendar.MINUTE)
                        ) {
                    clock.setCalcStatus(2);
                }
            } else {
                if (isCalcStatusFour(calcStatus)) {

                }
            }
        }
        clock.setUpdateTime(DateUtils2.currentTimeMillis());
        return alarmCalendar;
    }

    /**
     * Applies the offset to a copy and returns it if it is not before now. Otherwise it tries each
     * alarmOptions entry, whose list holds a Calendar field at index 0 and an amount at index 1.
     * It keeps the earliest candidate after now that is not later than alarmTime, and returns
     * alarmTime itself if none qualifies. E.g. alarm 9:00, now 8:50, offset -30 minutes gives
     * 8:30, which is past; an option of -5 minutes gives 8:55, which wins.
     */
    private static Calendar adjustToFuture(Calendar alarmTime, int offsetType, int offsetValue) {
        Calendar now = Calendar.getInstance();
        Calendar temp = (Calendar) alarmTime.clone();
        temp.add(offsetType, offsetValue);
        if (temp.before(now)) {
            temp = (Calendar) alarmTime.clone();
            Calendar minFutureTime = (Calendar) temp.clone();
            for (String key : RemindSettings.alarmOptions.keySet()) {
                temp = (Calendar) alarmTime.clone();
                temp.add(RemindSettings.alarmOptions.get(key).get(0), RemindSettings.alarmOptions.get(key).get(1));
                if (temp.after(now) && !temp.after(minFutureTime)) {
                    minFutureTime = (Calendar) temp.clone();
                }
            }
            return (Calendar) minFutureTime.clone();
        }
        return (Calendar) temp.clone();
    }

    public static void showRemainingToast(Clock clock) {
        Calendar now = Calendar.getInstance();
        Calendar alarmCalendar = Calendar.getInstance();
        long alarmDateTime = clock.getAlarmDateTime();
        alarmCalendar.setTimeInMillis(alarmDateTime);

        // Templates 3 and 6 get a warning toast when their time is not in the future; other
        // templates always get the countdown, which has negative fields when the time has passed.
        if ((clock.getTemplateId().longValue() != 3L && clock.getTemplateId().longValue() != 6L) || alarmCalendar.after(now)) {
            alarmCalendar.setTimeInMillis(alarmDateTime);
            long millis = alarmDateTime - now.getTimeInMillis();
            long d,h,m,s;
            // Splits the remaining milliseconds into days, hours, minutes and seconds; e.g.
            // 90061000 ms gives 1 d, 1 h, 1 min, 1 s.
            d = millis / (1000 * 60 * 60 * 24);
            h = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            m = (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60));
            s = (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
            String text;
            // Uses the largest non-zero unit as the format; the smaller fields are shown even when
            // zero.
            if (d != 0) {
                text = String.format(context.getResources().getString(R.string.alarm_toast_dhms), d, h, m, s);
            } else if (h != 0) {
                text = String.format(context.getResources().getString(R.string.alarm_toast_hms), h, m, s);
            } else if (m != 0) {
                text = String.format(context.getResources().getString(R.string.alarm_toast_ms), m, s);
            } else if (s != 0) {
                text = String.format(context.getResources().getString(R.string.alarm_toast_s), s);
            } else {
                // Under one second remaining, no toast is shown.
                return;
            }
            ToastUtil.showToast(context, text);
        } else {
            ToastUtil.showToastWithGravity(context, context.getResources().getString(R.string.error_time_warning), 1);
        }
    }

    /**
     * Repeats 1 to 4 step from the original time by the unit from toCalendarUnit, custom weekday
     * sets walk day by day, and period 0 steps by oriType; any other period returns the current
     * time.
     */
    private static Calendar calcAlarmTime(Calendar oriCalendar, int period, int offsetType, int offsetValue, int repeatCalendarMode, int oriType) {
        Calendar now = Calendar.getInstance();
        Calendar calendarTime = Calendar.getInstance();
        if (period == 4 || period == 3 || period == 2 || period == 1) {
            now = Calendar.getInstance();
            int type = RemindSettings.getInstance().toCalendarUnit(period);
            calendarTime = Calendar.getInstance();
            int intervalCount = 0;
            if (repeatCalendarMode == 1) {
                calendarTime.setTimeInMillis(oriCalendar.getTimeInMillis());
                // Each pass adds intervalCount units to the original rather than to the last
                // result, so month-end days are not lost: Jan 31 plus 1 month is Feb 28 or 29,
                // plus 2 months is Mar 31. Passes grow with the number of periods since the
                // original; the loop stops at the first time strictly after now.
                while (!calendarTime.after(now)) {
                    calendarTime.setTimeInMillis(oriCalendar.getTimeInMillis());
                    calendarTime.add(type, intervalCount);
                    intervalCount++;
                }
            } else {
                // Calendar modes other than 1 do the same stepping through CalendarHelper's field
                // arithmetic.
                CalendarHelper calendarOriTime = new CalendarHelper(oriCalendar);
                calendarTime.setTimeInMillis(calendarOriTime.getTimeMillis());
                while (!calendarTime.after(now)) {
                    calendarOriTime.setTimeMillis(oriCalendar.getTimeInMillis());
                    calendarOriTime.addField(type, intervalCount);
                    calendarTime.setTimeInMillis(calendarOriTime.getTimeMillis());
                    intervalCount++;
                }
            }
            // The offset is applied after the stepping, and adjustToFuture pulls the result
            // forward when the offset would land in the past.
            if (RemindSettings.getInstance().isNegative(offsetValue)) {
                calendarTime = adjustToFuture(calendarTime, offsetType, offsetValue);
            }
        } else if (RemindSettings.getInstance().isCustomRepeat(period)) {
            now = Calendar.getInstance();
            // Setting DAY_OF_WEEK moves the time to the first selected weekday within the
            // original's week; the weekday list must not be empty, or get(0) fails.
            calendarTime = (Calendar) oriCalendar.clone();
            List<Integer> selectedDays = RemindSettings.getInstance().getWeekDayIndices(period);
            calendarTime.set(Calendar.DAY_OF_WEEK, selectedDays.get(0));
            // Adding one DAY_OF_WEEK moves one day and rolls into the next week; the inner loop
            // skips unselected days, and the outer loop stops at the first selected day not before
            // now.
            while (calendarTime.before(now)) {
                calendarTime.add(Calendar.DAY_OF_WEEK, 1);
                int index = calendarTime.get(Calendar.DAY_OF_WEEK);
                while (!selectedDays.contains(index)) {
                    calendarTime.add(Calendar.DAY_OF_WEEK, 1);
                    index = calendarTime.get(Calendar.DAY_OF_WEEK);
                }
            }
            if (RemindSettings.getInstance().isNegative(offsetValue)) {
                calendarTime = adjustToFuture(calendarTime, offsetType, offsetValue);
            }
            // Covers a result equal to now, or one an offset kept in the past: it jumps to the
            // first selected weekday of the following week.
            if (!calendarTime.after(now)) {
                calendarTime.set(Calendar.DAY_OF_WEEK, selectedDays.get(0));
                calendarTime.add(Calendar.WEEK_OF_MONTH, 1);
            }
        } else if (period == 0) {
            now = Calendar.getInstance();
            calendarTime = Calendar.getInstance();
            if (repeatCalendarMode == 1) {
                calendarTime.setTimeInMillis(oriCalendar.getTimeInMillis());
                while (!calendarTime.after(now)) {
                    // With oriType -1 a past one-off is returned as it stands, and the offset step
                    // below is skipped; a one-off still in the future falls through to the offset
                    // step.
                    if (oriType == -1) {
                        return calendarTime;
                    }
                    // Steps the original forward by one oriType unit (YEAR or MONTH from
                    // computeNextAlarm) until it is strictly after now.
                    calendarTime.add(oriType, 1);
                }
            } else {
                CalendarHelper calendarOriTime = new CalendarHelper(oriCalendar);
                calendarTime.setTimeInMillis(calendarOriTime.getTimeMillis());
                while (!calendarTime.after(now)) {
                    if (oriType == -1) {
                        return calendarTime;
                    }
                    calendarOriTime.addField(oriType, 1);
                    calendarTime.setTimeInMillis(calendarOriTime.getTimeMillis());
                }
            }
            if (RemindSettings.getInstance().isNegative(offsetValue)) {
                calendarTime = adjustToFuture(calendarTime, offsetType, offsetValue);
            }
        }
        return calendarTime;
    }

    /**
     * Returns one Boolean per timestamp, in input order; an entry is true if any calendar clock
     * from ClockManager is due on that day. An empty input gives an empty list, and the Calendar
     * object is reused across iterations.
     */
    public static List checkAlarmsAt(List<Long> tempAlarmList) {
        List<Boolean> isAlarmDueOnList = new ArrayList<>();
        ClockManager cm = ClockManager.getInstance();
        List<Clock> calendarClocks = cm.getCalendarClocks();
        Boolean isAlarmDue;
        Calendar calendar = Calendar.getInstance();
        for (Long tempTime : tempAlarmList) {
            calendar.setTimeInMillis(tempTime);
            isAlarmDue = false;
            for (Clock clock : calendarClocks) {
                // The assignment records each result and stops at the first due clock, so the last
                // value assigned is the answer.
                if (isAlarmDue = isAlarmDueOn(clock, calendar)) {
                    break;
                }
            }
            isAlarmDueOnList.add(isAlarmDue);
        }
        return isAlarmDueOnList;
    }

    /**
     * Template 5 never counts. Days before the parsed view date are false, and a view date that
     * fails to parse also gives false. Period 4 matches every day, 3 the original weekday, 2 the
     * original day of month, 1 the original month and day, and 0 the alarm's exact date.
     */
    public static Boolean isAlarmDueOn(Clock clock, Calendar date) {
        Boolean isTodayAlarm;
        if (clock.getTemplateId().equals(5L)) {
            isTodayAlarm = false;
        } else {
            int period = clock.getPeriod();
            Calendar oriCalendar = Calendar.getInstance();
            Calendar alarmCalendar = Calendar.getInstance();
            Calendar alarmViewCal = Calendar.getInstance();
            oriCalendar.setTimeInMillis(clock.getOriDateTime());
            alarmCalendar.setTimeInMillis(clock.getAlarmDateTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                alarmViewCal.setTime(sdf.parse(clock.getViewAlarmDate()));
                // Truncates to midnight of the view day; seconds are already zero because the
                // pattern has none.
                alarmViewCal.set(Calendar.HOUR_OF_DAY, 0);
                alarmViewCal.set(Calendar.MINUTE, 0);
                alarmViewCal.set(Calendar.MILLISECOND, 0);
            } catch (ParseException e) {
                return false;
            }

            if (date.before(alarmViewCal)) {
                isTodayAlarm = false;
            } else {

                if (period == 4) {
                    isTodayAlarm = true;
                } else if (period == 3) {
                    if (date.get(Calendar.DAY_OF_WEEK) == oriCalendar.get(Calendar.DAY_OF_WEEK)) {
                        isTodayAlarm = true;
                    } else {
                        isTodayAlarm = false;
                    }
                } else if (RemindSettings.getInstance().isCustomRepeat(period)) {
                    isTodayAlarm = isDayInWeekSet(date, period);
                } else if (period == 1) {
                    // Calendar type 1 compares Gregorian fields; other types compare through
                    // CalendarHelper.
                    if (clock.getCalendarType().intValue() == 1) {
                        if (date.get(Calendar.MONTH) == oriCalendar.get(Calendar.MONTH)) {
                            if (date.get(Calendar.DAY_OF_MONTH) == oriCalendar.get(Calendar.DAY_OF_MONTH)) {
                                return true;
                            } else if (oriCalendar.get(Calendar.DAY_OF_MONTH) == oriCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                                    && date.get(Calendar.DAY_OF_MONTH) == date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                                return true;
                            }
                        }
                        return false;
                    } else {
                        CalendarHelper oriTime = new CalendarHelper(oriCalendar);
                        CalendarHelper time = new CalendarHelper(date);
                        if (oriTime.getField(Calendar.MONTH) == time.getField(Calendar.MONTH)) {
                            if (oriTime.getField(Calendar.DAY_OF_MONTH) == time.getField(Calendar.DAY_OF_MONTH)) {
                                return true;
                            } else if (oriTime.getField(Calendar.DAY_OF_MONTH) == oriTime.getActualMaximum()
                                    && time.getField(Calendar.DAY_OF_MONTH) == time.getActualMaximum()) {
                                return true;
                            }
                        }
                        return false;
                    }

                } else if (period == 2) {
                    if (date.get(Calendar.DAY_OF_MONTH) == oriCalendar.get(Calendar.DAY_OF_MONTH)) {
                        isTodayAlarm = true;
                    } else if (oriCalendar.get(Calendar.DAY_OF_MONTH) == oriCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            && date.get(Calendar.DAY_OF_MONTH) == date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        isTodayAlarm = true;
                    } else {
                        isTodayAlarm = false;
                    }
                } else if (period == 0) {
                    // One-offs compare against the computed alarm time, not the original time.
                    if (date.get(Calendar.YEAR) == alarmCalendar.get(Calendar.YEAR)
                            && date.get(Calendar.MONTH) == alarmCalendar.get(Calendar.MONTH)
                            && date.get(Calendar.DAY_OF_MONTH) == alarmCalendar.get(Calendar.DAY_OF_MONTH)) {
                        isTodayAlarm = true;
                    } else {
                        isTodayAlarm = false;
                    }
                } else {
                    isTodayAlarm = false;
                }
            }
        }
        return isTodayAlarm;
    }

    private static Boolean isDayInWeekSet(Calendar date, int period) {
        Boolean isTodayAlarm = false;
        List<Integer> repeatDays = RemindSettings.getInstance().getWeekDayIndices(period);
        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
        for (Integer repeatDay : repeatDays) {
            // Integer.equals on the autoboxed weekday compares values, not references.
            if (repeatDay.equals(dayOfWeek)) {
                isTodayAlarm = true;
                break;
            }
        }
        return isTodayAlarm;
    }

    /**
     * Reads AM or PM from the original time as fixed Latin strings, and returns an empty string
     * for template 5.
     */
    public static String getAmPm(Clock clock) {
        Calendar oriCalendar = Calendar.getInstance();
        oriCalendar.setTimeInMillis(clock.getOriDateTime());
        String amPmString = "";
        if (clock.getTemplateId().longValue() != 5L) {
            int ampm = oriCalendar.get(Calendar.AM_PM);
            if(ampm==Calendar.AM){
                amPmString = "AM";
            }else if(ampm==Calendar.PM){
                amPmString = "PM";
            }
        }
        return amPmString;
    }

    public static String getTimeText(Clock clock){
        Calendar oriCalendar = Calendar.getInstance();
        oriCalendar.setTimeInMillis(clock.getOriDateTime());
        String displayText;
        if(clock.getTemplateId().longValue() == 5L){
            // Template 5 uses RemindSettings' time format; every other template shows a 24-hour
            // HH:mm.
            displayText = RemindSettings.getInstance().formatTime(oriCalendar);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            displayText = sdf.format(oriCalendar.getTime());
        }
        return displayText;
    }

    public static String getRepeatText(Clock clock){
        int period = clock.getPeriod();
        Calendar oriCalendar = Calendar.getInstance();
        oriCalendar.setTimeInMillis(clock.getOriDateTime());

        String repeatText;
        // Template 5 has no repeat description, so this returns an empty string, where
        // getDisplayText returns the formatted time instead.
        if(clock.getTemplateId().longValue() == 5L){
            repeatText = "";
        }else{
            repeatText = RemindSettings.getInstance().describeRepeat(period, oriCalendar, clock.getCalendarType().intValue());
        }
        return repeatText;
    }

    public static String getDisplayText(Clock clock) {
        int period = clock.getPeriod();
        Calendar oriCalendar = Calendar.getInstance();
        oriCalendar.setTimeInMillis(clock.getOriDateTime());

        String displayText;
        if(clock.getTemplateId().longValue() == 5L){
            displayText = RemindSettings.getInstance().formatTime(oriCalendar);
        }else{
            displayText = RemindSettings.getInstance().describeRepeat(period, oriCalendar, clock.getCalendarType().intValue());
        }
        return displayText;
    }

    public static void applyOffset(Clock clock) {
        int offsetType = clock.getOffsetType();
        int offsetValue = clock.getOffsetValue();
        Calendar calendar = Calendar.getInstance();
        // Uses the stored offset type as the Calendar field and ignores the original time; e.g.
        // MINUTE with 10 gives ten minutes from now.
        calendar.add(offsetType, offsetValue);
        clock.setAlarmDateTime(calendar.getTimeInMillis());
    }

    /**
     * 确保当前闹钟的触发时间，在已经存在的闹钟中是唯一的
     * @param clock    要操作的闹钟
     */
    public static void ensureUniqueAlarmTime(Clock clock) {
        // For template 5 this clock keeps its time, and each other clock at the same millisecond
        // is pushed later instead: the i-th one found by 2*i seconds, then saved with update().
        // The new times are not checked against further clocks.
        if (clock.getTemplateId().longValue() == 5L) {
            ClockDao dao = DaoMaster.getDefaultDaoSession(AlarmScheduler.context).getClockDao();
            List<Clock> list;
            if (clock.getId() == null) {
                // The empty WhereCondition array only fills the varargs parameter of greenDAO's
                // where(condition, more...).
                list = dao.queryBuilder().where(ClockDao.Properties.AlarmDateTime.eq(clock.getAlarmDateTime()), new de.greenrobot.dao.query.WhereCondition[0]).build().list();
            } else {
                // A saved clock excludes its own row, so it never counts as clashing with itself.
                list = dao.queryBuilder().where(ClockDao.Properties.AlarmDateTime.eq(clock.getAlarmDateTime()), ClockDao.Properties.Id.notEq(clock.getId())).build().list();
            }
            int index = 0;
            for (Clock temp : list) {
                index++;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(temp.getAlarmDateTime());
                calendar.add(Calendar.SECOND, index * 2);
                temp.setAlarmDateTime(calendar.getTimeInMillis());
                temp.update();
            }
        } else {
            ClockDao dao = DaoMaster.getDefaultDaoSession(AlarmScheduler.context).getClockDao();
            long alarmTime = clock.getAlarmDateTime();
            int count = 1;
            if (clock.getId() == null) {
                while (count > 0) {
                    // Repeats the query at each candidate time and moves by 2 seconds per clash
                    // until nothing matches; e.g. two clocks at 09:00:00 move the candidate to
                    // 09:00:04, and one more there moves it to 09:00:06.
                    count = dao.queryBuilder().where(ClockDao.Properties.AlarmDateTime.eq(alarmTime), new de.greenrobot.dao.query.WhereCondition[0]).build().list().size();
                    if (count > 0) {
                        alarmTime += count * 2 * 1000;
                    }
                }
            } else {
                while (count > 0) {
                    count = dao.queryBuilder().where(ClockDao.Properties.AlarmDateTime.eq(alarmTime), ClockDao.Properties.Id.notEq(clock.getId())).build().list().size();
                    if (count > 0) {
                        alarmTime += count * 2 * 1000;
                    }
                }
            }
            // Only the field is set; the caller stores the clock.
            clock.setAlarmDateTime(alarmTime);
        }
    }
}
