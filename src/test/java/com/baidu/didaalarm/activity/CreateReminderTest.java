/*
 * Walks reminder creation from the home screen's add button through the template grid into each
 * template screen. Each test sets fields through the screens' wheels, pickers and child screens,
 * then presses finish. save checks that the reminder was stored and is the next alarm, using
 * AlarmRingTest's helpers. uploaded checks the copy that the server from ServerRule holds. next
 * builds the expected alarm time independently of the app, from an hour, a minute and a day rule,
 * so the assertions compare against a time the test computes itself.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.utils.BellPlayer;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Calendar;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateReminderTest {
    /**
     * The server's stored reminders are read back through server.server(), keyed by the reminder's
     * server id.
     */
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** Logged in and online, so saved reminders reach the server. */
    @Before
    public void loggedIn() {
        // A user id and phone number are stored before each test, so the save paths below run as a
        // logged-in user and upload.
        PreferenceUtil.putString("user_id", "1");
        PreferenceUtil.putString("phone_num", "13800000000");
        PreferenceUtil.putBoolean("is_first_to_video", false);
    }

    /** The home screen's add button opens the grid (once the home screen's startup thread is done). */
    static AlarmMyselfActivity openGrid() throws Exception {
        Activity main = LaunchAndHomeTest.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_add_alarm).performClick();
        // The grid is built from the intent the home screen started. Idling afterwards lets work
        // the grid posted during setup finish before tests read its cards.
        AlarmMyselfActivity grid = Robolectric.buildActivity(AlarmMyselfActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    static Intent tap(AlarmMyselfActivity grid, int position) {
        ((GridView) grid.findViewById(R.id.gv_alarm)).performItemClick(null, position, 0);
        return shadowOf(grid).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The activity class comes from the intent's component. The unchecked cast means a caller
        // expecting the wrong type gets a ClassCastException at its assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void sure(PopupWindow popup) {
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
    }

    /** "Finish": the reminder is stored, scheduled and uploaded. */
    Clock save(TemplateBaseActivity template) {
        // tv_nav_right is the finish button. Idling lets the work posted by saving complete before
        // the reminder is read back.
        template.findViewById(R.id.tv_nav_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(template.isFinishing());
        // Reloaded by id from the store, so the assertions below see the persisted values rather
        // than the screen's in-memory object.
        Clock clock = ClockManager.getClockById(template.clock.getId());
        // These checks need this reminder to be the earliest pending one, so a test must not have
        // saved any reminder that is due sooner.
        assertEquals((long) clock.getAlarmDateTime(), AlarmRingTest.nextAlarm().triggerAtTime);
        assertEquals(clock.getId().longValue(), AlarmRingTest.scheduledId(AlarmRingTest.nextAlarm()));
        return clock;
    }

    static void back(Activity activity) {
        // Sends a full press, down then up, as the hardware key does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    JSONObject uploaded(Clock clock) throws Exception {
        // Looks up the server's copy by the server id the app stored. The matching title shows the
        // upload carried this reminder.
        JSONObject json = server.server().clock(clock.getServerId());
        assertEquals(clock.getTitle(), json.getString("title"));
        return json;
    }

    /** The first time at hour:minute after now on a day that matches. */
    public static long next(int hour, int minute, Predicate<Calendar> day) {
        // Starts from today at hour:minute:00.000. It steps forward one day at a time until the
        // candidate is after now and the predicate accepts it. For example, at Tuesday 07:00 with
        // a Saturday-or-Sunday predicate, 06:45 gives Tuesday 06:45, which is not after now, then
        // steps on to Saturday 06:45. A predicate that never matches loops forever.
        Calendar now = Calendar.getInstance();
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Uses !after rather than before, so a candidate equal to now is skipped as well.
        while (!c.after(now) || !day.test(c)) {
            // DAY_OF_MONTH addition rolls over into the next month and year.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    @Test
    public void theGridOffersTheFiveTemplatesThenTheServersCategories() throws Exception {
        AlarmMyselfActivity grid = openGrid();
        GridView cards = (GridView) grid.findViewById(R.id.gv_alarm);
        assertEquals(9, cards.getAdapter().getCount()); // 5 templates, 2 categories, 2 blanks
        String[] names = {"起床闹钟", "生日提醒", "自定义提醒", "信用卡还款", "倒计时"};
        Class<?>[] templates = {WakeUpTemplateActivity.class, BirthdayTemplateActivity.class,
                CustomTemplateActivity.class, CreditcardTemplateActivity.class, CountdownTemplateActivity.class};
        for (int i = 0; i < names.length; i++) {
            // Grid items are maps, and the name shown on a tile is stored under NAME_ATTRI.
            assertEquals(names[i], ((Map<?, ?>) grid.cards.get(i)).get("NAME_ATTRI"));
        }
        for (int i = 0; i < templates.length; i++) {
            assertEquals(templates[i].getName(), tap(grid, i).getComponent().getClassName());
        }
        // Position 5 is the first server category. Its id and name travel to DiscoveryCardActivity
        // as extras.
        Intent category = tap(grid, 5);
        assertEquals(DiscoveryCardActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("categoryID", 0));
        assertEquals("节日", category.getStringExtra("categoryName"));
        assertEquals(null, tap(grid, 8)); // a blank opens nothing

        // A template returning RESULT_OK with a card return type makes the grid finish as well.
        shadowOf(grid).receiveResult(tap(grid, 0), Activity.RESULT_OK,
                new Intent().putExtra("intent_extra_card_return_type", 1));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aCountdownFromAPresetStartsAndOpensItsDetailWithoutUploading() throws Exception {
        CountdownTemplateActivity template = start(tap(openGrid(), 4));
        // The preset button toggles: a second tap clears the choice, which disables start, and a
        // third tap selects it again.
        template.fiveMinButton.performClick();
        template.fiveMinButton.performClick(); // tapped again: deselected, nothing to start
        assertFalse(template.findViewById(R.id.btn_start).isEnabled());
        template.fiveMinButton.performClick();
        // Captured just before start, so the alarm is expected 5 minutes later, within the 1000 ms
        // delta below.
        long start = System.currentTimeMillis();
        template.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = shadowOf(template).getNextStartedActivity();
        assertEquals(CountdownDetailActivity.class.getName(), detail.getComponent().getClassName());
        Clock clock = ClockManager.getClockById(detail.getLongExtra("intent_extra_alarm_id", 0));
        assertEquals(5L, (long) clock.getTemplateId());
        assertEquals(start + 5 * 60000, clock.getAlarmDateTime(), 1000);
        assertEquals(clock.getId().longValue(), AlarmRingTest.scheduledId(AlarmRingTest.nextAlarm()));
        // A server id of 0 together with an empty server store shows the countdown was never
        // uploaded.
        assertEquals(0L, (long) clock.getServerId()); // countdowns stay on the phone
        assertEquals(null, server.server().clock(1));
    }

    @Test
    public void aCustomReminderWithItsRingIsSavedThenEdited() throws Exception {
        // Registers a media provider for MediaStore's authority holding one song, so the ring
        // screen finds exactly one phone song.
        VideoMemoTest.LegacyMediaStore media = new VideoMemoTest.LegacyMediaStore();
        ContentValues song = new ContentValues();
        song.put("title", "晨曲");
        song.put("_data", "/sdcard/Music/morning.mp3");
        media.rows.add(song);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        // Gives every data source a 4000 ms duration and no preparation delay, so BellPlayer can
        // prepare and play under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));

        CustomTemplateActivity template = start(tap(openGrid(), 2));
        ((EditText) template.findViewById(R.id.et_caption)).setText("开会");
        template.findViewById(R.id.layout_time).performClick();
        // Sets 08:30, then repeat code 4. With a repeat chosen, the date row is expected to be
        // hidden.
        template.timeWheel.setTime("08:30");
        sure(template.timeWheel);
        template.findViewById(R.id.layout_period).performClick();
        template.memoWheel.setSelectedValue(RemindSettings.getRepeatName(4));
        sure(template.memoWheel);
        assertEquals(android.view.View.GONE, template.findViewById(R.id.layout_date).getVisibility());

        template.findViewById(R.id.layout_expand).performClick();
        template.findViewById(R.id.layout_ring).performClick();
        Intent toRing = shadowOf(template).getNextStartedActivity();
        RingActivity ring = start(toRing);
        assertEquals(2, ring.firstRingAdapter.getCount()); // the bundled ring, then the phone's
        assertEquals(1, ring.secondRingAdapter.getCount());
        // text2 switches to the second tab. Which ViewPager child holds that tab's list is not
        // fixed, so the adapter identity picks the right ListView, falling back to child 0.
        ring.findViewById(R.id.text2).performClick();
        ListView songs = (ListView) ring.viewPager.getChildAt(1).findViewById(R.id.mylistview);
        if (songs.getAdapter() != ring.secondRingAdapter) {
            songs = (ListView) ring.viewPager.getChildAt(0).findViewById(R.id.mylistview);
        }
        // Tapping a song previews it through BellPlayer, and leaving the ring screen with back
        // must stop that preview.
        songs.performItemClick(null, 0, 0);
        assertTrue(BellPlayer.getPlayer().isPlaying());
        back(ring);
        assertFalse(BellPlayer.getPlayer().isPlaying());
        // The ring screen's result is handed to the template manually, since the two activities
        // were built separately.
        shadowOf(template).receiveResult(toRing, shadowOf(ring).getResultCode(), shadowOf(ring).getResultIntent());

        Clock clock = save(template);
        assertEquals("开会", clock.getTitle());
        assertEquals(4, (int) clock.getPeriod());
        assertEquals("晨曲", clock.getBell());
        assertEquals("/sdcard/Music/morning.mp3", clock.getBellPath());
        // Repeat code 4 is expected to give the next 08:30 after now, on any day.
        assertEquals(next(8, 30, d -> true), (long) clock.getAlarmDateTime());
        assertEquals("晨曲", uploaded(clock).getString("bell"));

        // The detail screens edit it through the router: same reminder, clock_update
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getInstance().startEditActivity(detail, clock);
        CustomTemplateActivity edit = start(shadowOf(detail).getNextStartedActivity());
        assertEquals("开会", ((EditText) edit.findViewById(R.id.et_caption)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_caption)).setText("周会");
        Clock edited = save(edit);
        // The same local id shows the edit updated the stored reminder rather than creating a
        // second one.
        assertEquals(clock.getId(), edited.getId());
        assertEquals("周会", edited.getTitle());
        assertEquals("周会", uploaded(edited).getString("title"));
    }

    @Test
    public void aWakeUpAlarmKeepsItsTimeWeekdaysAndMemo() throws Exception {
        WakeUpTemplateActivity template = start(tap(openGrid(), 0));
        // The time is set on the picker widget directly instead of through a popup wheel.
        com.baidu.dida.widget.TimePicker picker = (com.baidu.dida.widget.TimePicker) template.findViewById(R.id.tp_time);
        picker.setHour(6);
        picker.setMinute(45);
        template.findViewById(R.id.layout_period).performClick();
        template.delayWheel.setWeekCode(RemindSettings.formatRepeatCode(272));
        sure(template.delayWheel);

        template.findViewById(R.id.layout_memo).performClick();
        Intent toMemo = shadowOf(template).getNextStartedActivity();
        // The memo screen opens with an empty memo for a new alarm.
        assertEquals("", toMemo.getStringExtra("intent_extra_memo_word"));
        MemoActivity memo = start(toMemo);
        memo.memoEdit.setText("带伞");
        // The counter reads 138 once two characters are typed.
        assertEquals("138", memo.wordCountText.getText().toString());
        memo.findViewById(R.id.tv_nav_right).performClick();
        // The memo screen's result is passed back manually, as for the ring screen above.
        shadowOf(template).receiveResult(toMemo, shadowOf(memo).getResultCode(), shadowOf(memo).getResultIntent());
        assertEquals("带伞", ((TextView) template.findViewById(R.id.tv_memo_word_value)).getText().toString());

        Clock clock = save(template);
        assertEquals(272, (int) clock.getPeriod());
        assertEquals("带伞", clock.getMemoWord());
        // The expected alarm is the next 06:45 that falls on a Saturday or Sunday.
        assertEquals(next(6, 45, d -> d.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || d.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY),
                (long) clock.getAlarmDateTime());
        assertEquals("带伞", uploaded(clock).getString("memoWord"));
    }

    @Test
    public void aBirthdayIsRemindedADayAheadEveryYear() throws Exception {
        BirthdayTemplateActivity template = start(tap(openGrid(), 1));
        ((EditText) template.findViewById(R.id.et_caption)).setText("妈妈生日");
        // The birthday is 40 days ahead, so the reminder one day before it is still in the future.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.DAY_OF_MONTH, 40);
        template.findViewById(R.id.layout_date).performClick();
        template.dateWheel.setDate(birthday, 1, false);
        sure(template.dateWheel);
        template.findViewById(R.id.layout_expand).performClick();
        // After expanding, the repeat checkbox is already checked, and saving then stores period
        // 1.
        assertTrue(((CheckBox) template.findViewById(R.id.cb_period_value)).isChecked());
        template.findViewById(R.id.layout_advance).performClick();
        template.periodWheel.selectAdvance(template.getString(R.string.advance_one_day));
        sure(template.periodWheel);
        // Back on an edited screen raises a dialog. Its cancel button keeps editing, so the screen
        // must not finish.
        back(template); // asks first; going on with the edit keeps the screen
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(template.isFinishing());

        Clock clock = save(template);
        assertEquals(1, (int) clock.getPeriod());
        // The stored offset type and value must equal the pair RemindSettings maps the
        // one-day-ahead label to.
        assertEquals(RemindSettings.getAlarmValues(template.getString(R.string.advance_one_day)),
                java.util.Arrays.asList(clock.getOffsetType(), clock.getOffsetValue()));
        // The expected alarm is 10:00 on the day before the birthday. It is matched by DAY_OF_YEAR
        // alone, and next() takes the first such day after now.
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(next(10, 0, d -> d.get(Calendar.DAY_OF_YEAR) == birthday.get(Calendar.DAY_OF_YEAR)),
                (long) clock.getAlarmDateTime());
        assertEquals("妈妈生日", uploaded(clock).getString("title"));
    }

    @Test
    public void aCreditCardDueOnThe31stFallsOnTheLastDayOfShortMonths() throws Exception {
        CreditcardTemplateActivity template = start(tap(openGrid(), 3));
        template.findViewById(R.id.layout_date).performClick();
        // Due day 31. The expected alarm is the next 10:00 on a month's last day, for example
        // April 30 in April.
        template.ringWheel.setDayText(RemindSettings.formatMonthDay(31));
        sure(template.ringWheel);

        Clock clock = save(template);
        assertEquals(2, (int) clock.getPeriod());
        assertEquals(next(10, 0, d -> d.get(Calendar.DAY_OF_MONTH) == d.getActualMaximum(Calendar.DAY_OF_MONTH)),
                (long) clock.getAlarmDateTime());
        assertEquals("信用卡还款", uploaded(clock).getString("title"));
    }

    @Test
    public void aTimeAlreadyPastIsRefusedAndBackAsksBeforeDroppingTheEdit() throws Exception {
        CustomTemplateActivity template = start(tap(openGrid(), 2));
        template.findViewById(R.id.layout_time).performClick();
        // Midnight is earlier than now, except at exactly 00:00:00. Finish must then be refused
        // with the error toast, leave the screen open and schedule nothing.
        template.timeWheel.setTime("00:00");
        sure(template.timeWheel);
        template.findViewById(R.id.tv_nav_right).performClick();
        assertEquals(template.getString(R.string.error_time_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(template.isFinishing());
        assertEquals(null, AlarmRingTest.nextAlarm());

        // The first back only asks. The dialog's OK button confirms dropping the edit and finishes
        // the screen.
        back(template);
        assertFalse(template.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(template.isFinishing());
    }
}
