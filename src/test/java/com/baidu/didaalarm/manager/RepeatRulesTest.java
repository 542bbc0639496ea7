/*
 * Checks the alarm time AlarmScheduler gives new reminders for each repeat kind and template, and
 * the text of its remaining-time toast. A default clock gets a template, period and first time,
 * then refreshAlarm fills in its alarm time. Expected times for repeats come from
 * CreateReminderTest.next with a day predicate, so both sides are computed from the current time.
 */
package com.baidu.didaalarm.manager;

import static com.baidu.didaalarm.activity.CreateReminderTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.data.model.Clock;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RepeatRulesTest {
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** The alarm time the scheduler gives a new reminder of this template, repeat and first time. */
    private static long alarm(long templateId, int period, Calendar first) {
        // A default clock is changed only in template, period and first time, so the result
        // depends on those three alone.
        Clock clock = ClockManager.createDefaultClock();
        clock.setTemplateId(templateId);
        clock.setPeriod(period);
        clock.setOriDateTime(first.getTimeInMillis());
        AlarmScheduler.getInstance().refreshAlarm(clock);
        return clock.getAlarmDateTime();
    }

    private static Calendar at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so times compare exactly as millisecond values.
        // Months are Calendar's 0-based constants.
        c.clear();
        c.set(year, month, day, hour, 0);
        return c;
    }

    @Test
    public void eachRepeatKindGivesTheNextOccurrenceAfterNow() {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -40);
        // The first time is 40 days ago at 07:00, so every repeat kind must move it forward.
        // Weekly repeats keep the weekday of that date.
        past = at(past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DAY_OF_MONTH), 7);
        int weekday = past.get(Calendar.DAY_OF_WEEK);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        assertEquals(next(7, 0, d -> true), alarm(3, 4, past)); // every day
        assertEquals(next(7, 0, d -> d.get(Calendar.DAY_OF_WEEK) == weekday), alarm(3, 3, past)); // every week
        assertEquals(next(7, 0, d -> d.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY // Mondays and Saturdays
                || d.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY), alarm(3, 0x10000100, past));
        assertEquals(next(7, 0, d -> true), alarm(1, 0, past)); // a wake-up alarm once: the next 07:00
        // Unlike the wake-up template 1 above, template 3 with period 0 is not moved.
        assertEquals(past.getTimeInMillis(), alarm(3, 0, past)); // a custom reminder once stays in the past
        // every month from the 30th: the 28th or 29th in February, the 30th again after it
        assertEquals(next(10, 0, d -> d.get(Calendar.DAY_OF_MONTH) == Math.min(30, d.getActualMaximum(Calendar.DAY_OF_MONTH))),
                alarm(4, 2, at(year, Calendar.JANUARY, 30, 10)));
        // every year from February 29th: the 28th in other years
        assertEquals(next(10, 0, d -> d.get(Calendar.MONTH) == Calendar.FEBRUARY
                && d.get(Calendar.DAY_OF_MONTH) == d.getActualMaximum(Calendar.DAY_OF_MONTH)),
                alarm(2, 1, at(2024, Calendar.FEBRUARY, 29, 10)));
    }

    @Test
    public void aCountdownRingsItsLengthFromNowAndTheToastCountsDown() {
        // Only the time of day is used as the length: 1 h 2 min 3 s = 3723 s, so the alarm must
        // land 3,723,000 ms after a moment between before and the end of the call. The 2020 date
        // plays no part in the result.
        Calendar length = at(2020, Calendar.JANUARY, 1, 1);
        length.set(Calendar.MINUTE, 2);
        length.set(Calendar.SECOND, 3);
        long before = System.currentTimeMillis();
        long alarm = alarm(5, 0, length);
        assertTrue(alarm >= before + 3723000 && alarm <= System.currentTimeMillis() + 3723000);

        Clock clock = ClockManager.createDefaultClock();
        clock.setTemplateId(3L);
        // (24·60 + 60 + 1)·60 + 1 = 90,061 s, or 1 day 1 h 1 min 1 s. The extra 500 ms keeps the
        // count at 1 second even if some time passes before the toast is built.
        clock.setAlarmDateTime(System.currentTimeMillis() + ((24 * 60 + 60 + 1) * 60 + 1) * 1000L + 500);
        AlarmScheduler.showRemainingToast(clock);
        assertEquals("闹钟将在1天1小时1分钟1秒后提醒", ShadowToast.getTextOfLatestToast());
    }
}
