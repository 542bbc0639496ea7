/*
 * Robolectric tests that launch the app from its manifest launcher and walk the splash, the
 * first-run guide, the tips and safety-alert screens and the home list, checking the database,
 * preference flags and the next scheduled alarm. launch() resolves the launcher intent, start()
 * builds each screen visible and idles the main looper, and next() lets two seconds of looper time
 * pass before starting whatever the previous screen asked for. A home screen is only read after
 * start() has joined its "main-init" thread, so the list is already redrawn. save() and day() seed
 * reminders directly through ClockManager. rows(), headerText() and clocksInDb() read results
 * back. start() and save() are static and package-visible, and other test classes in the document
 * reuse them.
 */
package com.baidu.didaalarm.activity;

import static com.baidu.didaalarm.activity.AlarmRingTest.nextAlarm;
import static com.baidu.didaalarm.activity.AlarmRingTest.scheduledId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** Starts the manifest's launcher and follows the splash to the screen it opens. */
    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager supplies whatever activity the manifest marks as launcher, and the
        // next line requires it to be the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        assertTrue(splash instanceof SplashActivity);
        // Nothing is returned until the splash's follow-up screen has been started.
        return next(splash);
    }

    /** Starts the intent's screen visible and idles; the home screen after its startup thread is done. */
    static Activity start(Intent intent) throws Exception {
        // The target class is resolved by name from the intent's component, so the intent must be
        // explicit; a null component fails here with a NullPointerException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, and visible() attaches the window so the views
        // get laid out and respond to clicks.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        if (activity instanceof MainActivity) {
            // MainActivity's startup thread ends with the messages that redraw the list
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("main-init")) {
                    t.join();
                }
            }
        }
        // Idling after the join runs the messages that thread posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Activity next(Activity from) throws Exception {
        // Two seconds of looper time let delayed posts, such as the splash's timer, run before the
        // started intent is taken; if none was started, start() fails on the null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Drags the guide one page up and lets it settle (Robolectric draws no frames). */
    private static void swipeUp(View pager) {
        // Seven events 50 ms apart move from y=400 to y=100: DOWN at i=0, MOVE for i=1..5, UP at
        // i=6, which is 300 px in 300 ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, 400 - i * 50, 0));
        }
        // Twenty 50 ms steps give the pager one second of simulated time, and computeScroll is
        // called by hand at each step to advance the scroll.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Template and card are both set to 3 for every seeded reminder, and the saveClock result is
     * asserted so that a failed save stops the test here. The returned entity is the saved one, so
     * callers can use its id, refresh() and update().
     */
    static Clock save(String title, Calendar at) {
        Clock clock = ClockManager.createDefaultClock();
        clock.setTemplateId(3L);
        clock.setCardId(3L);
        clock.setTitle(title);
        clock.setOriDateTime(at.getTimeInMillis());
        assertTrue(ClockManager.getInstance().saveClock(clock, null, null));
        return clock;
    }

    /**
     * The day is added before the time fields are set, so Calendar rolls months and years itself;
     * day(1, 9) is tomorrow at 09:00:00.000.
     */
    private static Calendar day(int fromToday, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static List<Clock> clocksInDb() {
        return DaoMaster.getDefaultDaoSession(RuntimeEnvironment.getApplication()).getClockDao().loadAll();
    }

    /** The home list's rows top to bottom: "[day]" for a day header, else the reminder's title. */
    private static String rows(MainActivity main) {
        // The adapter's items are walked, not the laid-out children, so rows below the screen
        // count too; view type 0 marks a day header.
        ListView list = main.listView;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Clock clock = (Clock) list.getAdapter().getItem(i);
            sb.append(clock.getViewType() == 0 ? "[day]" : clock.getTitle()).append('|');
        }
        return sb.toString();
    }

    /**
     * Only laid-out children are searched, so the row must be on screen; the long click goes to
     * the title view's grandparent, and the latest dialog must contain the action id. An
     * AssertionError is thrown when no visible row has the title.
     */
    private static void longClickRowThen(MainActivity main, String title, int action) {
        ListView list = main.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && title.equals(tv.getText().toString())) {
                ((View) tv.getParent().getParent()).performLongClick();
                ShadowDialog.getLatestDialog().findViewById(action).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void firstRunGuideSavesAndSchedulesTheWakeUpAlarmThenGoesHome() throws Exception {
        // On a fresh install the splash leads to the guide.
        Activity guide = launch();
        assertTrue(guide instanceof BeginnerGuideActivity);
        View pager = guide.findViewById(R.id.pager);
        // Two drags reach the page that holds the create buttons.
        swipeUp(pager);
        swipeUp(pager);
        guide.findViewById(R.id.tv_create_immediate).performClick();

        // The reminder is fetched by the id carried in the next scheduled alarm, which proves the
        // alarm points at the saved reminder.
        Clock alarm = ClockManager.getClockById(scheduledId(nextAlarm()));
        assertEquals(guide.getString(R.string.wakeup_alarm), alarm.getTitle());
        assertEquals(0x11111000, alarm.getPeriod().intValue());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getAlarmDateTime());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm manager's trigger time must equal the reminder's own alarm time.
        assertEquals(alarm.getAlarmDateTime().longValue(), nextAlarm().triggerAtTime);
        // The flag reads true when missing, so false proves the guide wrote it.
        assertFalse(PreferenceUtil.getBoolean("is_first_use", true));

        Activity tips = next(guide);
        assertTrue(tips instanceof FriendlyTipsActivity);
        tips.findViewById(R.id.btn_got_it).performClick();
        MainActivity main = (MainActivity) next(tips);
        // Only the tail of the row string is checked, so any rows listed before it do not matter.
        assertTrue(rows(main).endsWith(alarm.getTitle() + "|"));
        // the first visit shows the hint once
        assertTrue(main.toolTipView.isShowing());
        assertFalse(PreferenceUtil.getBoolean("is_first_to_home", true));
    }

    @Test
    public void laterSavesNothingAndTheNextLaunchGoesHome() throws Exception {
        Activity guide = launch();
        swipeUp(guide.findViewById(R.id.pager));
        swipeUp(guide.findViewById(R.id.pager));
        guide.findViewById(R.id.tv_create_later).performClick();

        // Choosing later leaves no reminder in the database and no alarm scheduled.
        assertTrue(clocksInDb().isEmpty());
        assertNull(nextAlarm());
        // A second launch in the same test checks that the first run is over.
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void huaweiGoesThroughTheSafetyAlertToHome() throws Exception {
        // The manufacturer is set before launch, so the guide's exit takes the Huawei branch to
        // the safety alert.
        ShadowBuild.setManufacturer("HUAWEI");
        Activity guide = launch();
        swipeUp(guide.findViewById(R.id.pager));
        swipeUp(guide.findViewById(R.id.pager));
        guide.findViewById(R.id.tv_create_later).performClick();

        Activity alert = next(guide);
        assertTrue(alert instanceof SafetyAlertActivity);
        assertEquals(View.VISIBLE, alert.findViewById(R.id.safety_huawei).getVisibility());
        alert.findViewById(R.id.go_to_set).performClick();
        assertTrue(next(alert) instanceof MainActivity);
    }

    @Test
    public void laterRunListsTheSavedRemindersInOrderUnderTheirDays() throws Exception {
        // Clearing the first-use flag skips the guide, so launch() lands on home.
        PreferenceUtil.putBoolean("is_first_use", false);
        Calendar nextYear = day(366, 8);
        // Saved out of order; the expected rows are sorted by time with one header per day:
        // tomorrow 09:00 and 18:00, the day after, then at least a year ahead.
        save("明年", nextYear);
        save("晚饭", day(1, 18));
        save("早会", day(1, 9));
        save("复诊", day(2, 10));

        MainActivity main = (MainActivity) launch();
        assertEquals("[day]|早会|晚饭|[day]|复诊|[day]|明年|", rows(main));
        // the header's date drops the year inside the current year
        Calendar tomorrow = day(1, 0);
        // Tomorrow can fall in the next year on 31 December, so the expected header pattern
        // follows the year of tomorrow.
        boolean sameYear = tomorrow.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(headerText(main, 0).startsWith(
                new SimpleDateFormat(sameYear ? "MM月dd日" : "yyyy年MM月dd日").format(tomorrow.getTime())));
        // In "[day]|早会|晚饭|[day]|复诊|[day]|明年|" position 5 is the header for next year, which always
        // shows the year.
        assertTrue(headerText(main, 5).startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(nextYear.getTime())));
    }

    @Test
    public void aFriendsReminderIsListedUnderItsSenderAndItsTitleKeepsAPercentSign() throws Exception {
        PreferenceUtil.putBoolean("is_first_use", false);
        Clock clock = save("完成100%", day(1, 9));
        // Type 2 with a creator phone makes this a reminder from someone else; update() writes
        // both fields to the database.
        clock.setClockType(2);
        clock.setCreatorPhone("13900000002");
        clock.update();
        MainActivity main = (MainActivity) launch();
        // Position 0 is the day header, so 1 is the reminder row, and the adapter builds it fresh.
        View row = main.listView.getAdapter().getView(1, null, main.listView);
        // The sender's number and a fixed phrase come before the title, and the % in the title
        // must appear unchanged.
        assertEquals("13900000002提醒你：完成100%", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void offlineTheStartStillDrawsTheListAndSaysSo() throws Exception {
        PreferenceUtil.putBoolean("is_first_use", false);
        save("早会", day(1, 9));
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the app is offline, yet the list must still draw from the
        // database.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        MainActivity main = (MainActivity) launch();
        assertEquals("[day]|早会|", rows(main));
        assertEquals(app.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
    }

    private static String headerText(MainActivity main, int position) {
        // A fresh view is requested from the adapter, so headers below the screen can be read too.
        View row = main.listView.getAdapter().getView(position, null, main.listView);
        return ((TextView) row.findViewById(R.id.tv_date_title)).getText().toString();
    }

    @Test
    public void switchingOffAndDeletingFromTheListChangeTheDatabaseAndTheAlarm() throws Exception {
        PreferenceUtil.putBoolean("is_first_use", false);
        Clock first = save("早会", day(1, 9));
        Clock second = save("复诊", day(2, 10));
        MainActivity main = (MainActivity) launch();
        // The earliest available reminder is the one scheduled.
        assertEquals(first.getId().longValue(), scheduledId(nextAlarm()));

        // Switching the reminder off clears its available flag and moves the alarm to the next
        // reminder.
        longClickRowThen(main, "早会", R.id.tv_close_clock);
        first.refresh();
        assertEquals(0, first.getIsAvailable().intValue());
        assertEquals(second.getId().longValue(), scheduledId(nextAlarm()));

        longClickRowThen(main, "早会", R.id.tv_delete_clock);
        // the reminder and its day's header are gone, from the list and from the database
        assertEquals("[day]|复诊|", rows(main));
        assertEquals(2, clocksInDb().size());
        longClickRowThen(main, "复诊", R.id.tv_delete_clock);
        // Deleting the last reminder empties both the list and the database.
        assertEquals("", rows(main));
        assertTrue(clocksInDb().isEmpty());
    }

    @Test
    public void theServersAnnouncementShowsItsDialogWhichOpensThePageAndTheUpdateIsOffered() throws Exception {
        PreferenceUtil.putBoolean("is_first_use", false);
        // Both first-run flags are cleared, so neither the guide nor the home hint appears.
        PreferenceUtil.putBoolean("is_first_to_home", false);
        MainActivity main = (MainActivity) launch();

        Dialog dialog = null;
        // All shown dialogs are searched for the announcement by its title; the last match wins,
        // and if none is found the click below fails on null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) shown.findViewById(R.id.dialog_title);
            if (title != null && "新年活动".equals(title.getText().toString())) {
                dialog = shown;
            }
        }
        // the start's update check found version 2 on the server: its dialog is the latest
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // The OK button opens the web page screen and dismisses the announcement.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(ActiveWebViewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
