/*
 * Drives the alarm flow under Robolectric. save creates reminders through ClockManager, and
 * nextAlarm and scheduledId read back what the shadow AlarmManager holds. ring moves a reminder's
 * time just into the past and launches ClockWarningActivity from the scheduled intent. Each test
 * then clicks one control of the ringing screen, or runs its 60-second task by hand, and checks
 * the stored Clock and the alarm scheduled next. The static helpers are also called from
 * CreateReminderTest.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Keep the next alarm and its notification, ring it: snooze, delay, close, 60 s stop. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    /**
     * The long type matters: save multiplies an int minute count by it, so the product is computed
     * as a long and does not overflow int.
     */
    static final long MINUTE = 60000L;

    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** Saves one of my reminders as the template screens do; minutes from now, 0 = one-off. */
    static Clock save(long templateId, int minutes, int period) {
        // Starts from ClockManager's default clock, so only the fields set below differ. The title
        // carries the minute count, which tells apart the reminders saved in one test.
        Clock clock = ClockManager.createDefaultClock();
        clock.setTitle("提醒" + minutes);
        clock.setTemplateId(templateId);
        clock.setCardId(templateId);
        // Original time is now plus the given minutes, for example save(3, 60, 0) gives now +
        // 3,600,000 ms.
        clock.setOriDateTime(System.currentTimeMillis() + minutes * MINUTE);
        clock.setPeriod(period);
        // A failed save stops the test here, before any later lookup or scheduling check runs on a
        // reminder that was never stored.
        assertTrue(ClockManager.getInstance().saveClock(clock, null, null));
        return clock;
    }

    /**
     * Returns null when nothing is scheduled, and
     * aTimeAlreadyPastIsRefusedAndBackAsksBeforeDroppingTheEdit relies on that.
     */
    static ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).peekNextScheduledAlarm();
    }

    static long scheduledId(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Reads the reminder id from the Intent wrapped in the scheduled PendingIntent; it gives
        // -1 when the extra is missing.
        return shadowOf(alarm.operation).getSavedIntent().getLongExtra("intent_extra_alarm_id", -1);
    }

    /**
     * The time has come: the reminder's time lies just behind, and the scheduled PendingIntent fires.
     * The screen's 60-second stop runs on a real Timer, which would fire in a later test: tests run
     * its task themselves.
     */
    static ClockWarningActivity ring(Clock clock) {
        // One second in the past, so the reminder is already due. The alarm time is set to the
        // same value, and update() stores both before the screen reads them.
        clock.setOriDateTime(System.currentTimeMillis() - 1000);
        clock.setAlarmDateTime(clock.getOriDateTime());
        clock.update();
        // Opens the screen with the intent the scheduled PendingIntent carries, so it receives the
        // same extras that firing the alarm would deliver.
        Intent fired = shadowOf(nextAlarm().operation).getSavedIntent();
        ClockWarningActivity warning = Robolectric.buildActivity(ClockWarningActivity.class, fired).setup().get();
        warning.timer.cancel();
        return warning;
    }

    @Test
    public void savingSchedulesTheEarliestAndShowsItInTheStatusBar() {
        // The notification preference is set before any save, because the status-bar notification
        // is checked afterwards under id 1234.
        PreferenceUtil.putInt("notification", 2);
        // Three one-off reminders, due in 180, 60 and 30 minutes. The 30-minute one is then turned
        // off, so the earliest active reminder is the 60-minute one, and it alone should be
        // scheduled.
        save(3, 180, 0);
        Clock first = save(3, 60, 0);
        Clock off = save(3, 30, 0);
        ClockManager.turnOffClock(off);

        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The cast unboxes the stored time, so assertEquals compares two primitive longs rather
        // than a Long object with a long.
        assertEquals((long) first.getAlarmDateTime(), alarm.triggerAtTime);
        assertEquals((long) first.getId(), scheduledId(alarm));
        Intent target = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ClockWarningActivity.class.getName(), target.getComponent().getClassName());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1234);
        assertNotNull(shown);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void wakeUpSleepsMoreByItsOffset() {
        Clock clock = save(1, 60, 0);
        // The offset is stored before ringing, because the snooze length is expected to come from
        // this value of 10 minutes.
        clock.setOffsetValue(10);
        clock.update();
        ClockWarningActivity warning = ring(clock);
        // Captured before the click, so the measured snooze includes the time the click itself
        // takes.
        long before = System.currentTimeMillis();
        warning.findViewById(R.id.warning_sleep_more).performClick();

        Clock stored = ClockManager.getClockById(clock.getId());
        assertEquals(3, (int) stored.getCalcStatus());
        long snoozed = stored.getAlarmDateTime() - before;
        // The window allows 1 s less and 5 s more than 10 minutes. For example, with before = T,
        // the stored alarm must fall between T + 599,000 and T + 605,000 ms.
        assertTrue(snoozed >= 10 * MINUTE - 1000 && snoozed <= 10 * MINUTE + 5000);
        assertEquals((long) stored.getAlarmDateTime(), nextAlarm().triggerAtTime);
        assertTrue(warning.isFinishing());
    }

    @Test
    public void otherRemindersAreDelayedFromTheMinuteNow() {
        Clock clock = save(3, 60, 0);
        ClockWarningActivity warning = ring(clock);
        // The detail button opens a popup picker. Confirming it with btn_sure, without changing
        // anything, accepts the picker's default delay.
        warning.findViewById(R.id.warning_detail).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        picker.getContentView().findViewById(R.id.btn_sure).performClick();

        // Expected delay is the current minute with its seconds cleared, plus 10 minutes. Its
        // milliseconds are not cleared, so the comparison below is done in whole seconds. For
        // example, 10:07:42.500 becomes 10:17:00.500, and dividing by 1000 drops the .500.
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.SECOND, 0);
        expected.add(Calendar.MINUTE, 10);
        Clock stored = ClockManager.getClockById(clock.getId());
        assertEquals(expected.getTimeInMillis() / 1000, stored.getAlarmDateTime() / 1000);
        assertEquals(6, (int) stored.getCalcStatus());
        assertEquals((long) clock.getId(), scheduledId(nextAlarm()));
        assertTrue(warning.isFinishing());
    }

    @Test
    public void closeMarksItDoneAndSchedulesTheNext() {
        // A second reminder, 120 minutes out, stays pending so that closing the first one has
        // something to schedule next.
        Clock later = save(3, 120, 0);
        Clock clock = save(3, 60, 0);
        ClockWarningActivity warning = ring(clock);
        warning.findViewById(R.id.warning_close).performClick();

        assertEquals(1, (int) ClockManager.getClockById(clock.getId()).getIsAlarm());
        assertEquals((long) later.getId(), scheduledId(nextAlarm()));
        assertTrue(warning.isFinishing());
    }

    @Test
    public void aDailyReminderRingsAgainTomorrow() {
        // Period 4 is expected to ring again at the same wall-clock minute one day later.
        Clock clock = save(3, 60, 4);
        ring(clock).findViewById(R.id.warning_close).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // ring() has moved the original time to one second before now. Flooring to the minute
        // gives, for example, 12:00:30.700 becoming 12:00:00.000. Adding one calendar day then
        // gives 12:00 the next day.
        tomorrow.setTimeInMillis(clock.getOriDateTime() / MINUTE * MINUTE);
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.getTimeInMillis(), nextAlarm().triggerAtTime);
    }

    @Test
    public void theBannerOpensTheReadOnlyDetailOfItsTemplate() {
        ClockWarningActivity warning = ring(save(1, 60, 0));
        // The banner image opens the template's detail screen.
        warning.findViewById(R.id.warning_image).performClick();
        Intent detail = shadowOf(warning).getNextStartedActivity();
        assertEquals(EarlyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of true makes this assertion fail if the edit extra is absent, so the extra
        // must be present and false.
        assertFalse(detail.getBooleanExtra("intent_extra_alarm_edit", true));
        assertTrue(warning.isFinishing());
    }

    @Test
    public void afterSixtySecondsTheWakeUpIsSnoozedAndTheScreenComesBackSilent() {
        Clock clock = save(1, 60, 0);
        ClockWarningActivity warning = ring(clock);
        // Runs the 60-second stop task in place of the cancelled Timer. Idling the main looper
        // then runs whatever the task posted to the UI thread.
        warning.timerTask.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(warning.expired);
        Clock stored = ClockManager.getClockById(clock.getId());
        assertEquals(1, (int) stored.getDelayCount());
        assertEquals((long) stored.getId(), scheduledId(nextAlarm()));
        Intent again = shadowOf(warning).getNextStartedActivity();
        assertEquals(ClockWarningActivity.class.getName(), again.getComponent().getClassName());
        // The default of false means the restart flag must be present on the relaunch intent.
        assertTrue(again.getBooleanExtra("intent_extra_alarm_restart_flag", false));
        assertTrue(warning.isFinishing());

        // closing the silent screen leaves the music volume as it is
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The relaunched screen gets its own Timer, which is cancelled as well so it cannot fire
        // during a later test.
        ClockWarningActivity silent = Robolectric.buildActivity(ClockWarningActivity.class, again).setup().get();
        silent.timer.cancel();
        // A known music volume is set before closing, so any change made by closing the silent
        // screen would show up in the assertion.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        silent.findViewById(R.id.warning_close).performClick();
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theFourthUnansweredRingIsNotSnoozed() {
        Clock clock = save(1, 60, 0);
        // Three earlier delays are stored first, so this timeout counts as the fourth unanswered
        // ring. The count is expected back at 0, with no future alarm left.
        clock.setDelayCount(3);
        clock.update();
        ClockWarningActivity warning = ring(clock);
        warning.timerTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) ClockManager.getClockById(clock.getId()).getDelayCount());
        assertFalse(ClockManager.isFutureAlarm(ClockManager.getClockById(clock.getId())));
    }
}
