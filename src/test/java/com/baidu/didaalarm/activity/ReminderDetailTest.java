/*
 * Drives each reminder detail screen, the share sheet and the missed-reminder list through
 * Robolectric against a local clock server, checking what lands in the reminder store afterwards.
 * Detail screens are reached through the same router call the home list makes, and each test
 * builds the routed activity from the intent it produces. Test data comes from AlarmRingTest.save.
 * The missed helper moves a reminder into the past, so the boot receiver or
 * ClockManager.generateMissedClocks treats it as missed. Confirmation dialogs are answered through
 * the latest shown dialog, so confirm must follow the click that opens one.
 */
package com.baidu.didaalarm.activity;

import static com.baidu.didaalarm.activity.AlarmRingTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.receiver.AlarmRelatedEventReceiver;

import java.text.SimpleDateFormat;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The detail screens, missed reminders after a reboot, share. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDetailTest {
    /**
     * Serves the network calls the share and upload paths make; the custom share test depends on
     * it to obtain a server id.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Gives each test a fresh app state, so reminders saved in one test are not visible to the
     * next.
     */
    @Rule
    public FreshAppRule fresh = new FreshAppRule();


    /** Opens the reminder's detail as the home list does, and returns the screen it starts. */
    static Activity openDetail(Clock clock, Class<?> expected) {
        // A bare Activity is enough as the launcher because the router only needs a context to
        // start from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router records the start on the home activity's shadow instead of opening anything,
        // so the intent can be read back on the next line.
        ActivityRouter.getInstance().startAlarmDetail(home, clock.getId(), true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails early if the reminder's type routes to a different detail screen than the test
        // expects.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the router's own intent, so it sees the same extras a
        // real tap would deliver.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    /** What the share sheet was handed: title, text and link (the share stand-in's text is "text link"). */
    private static String[] shared() {
        // The share button starts a chooser from the application context, so the chooser is read
        // from the application's shadow and not from the detail activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        return new String[] {send.getStringExtra(Intent.EXTRA_SUBJECT), text.substring(0, text.lastIndexOf(' ')),
                text.substring(text.lastIndexOf(' ') + 1)};
    }

    static void confirm() {
        // Presses OK on whichever dialog was shown last, so it must run right after the click that
        // opened the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** The reminder was due daysAgo days back at the given hour and nobody saw it ring. */
    static void missed(Clock clock, int daysAgo, int hour) {
        // Seconds and milliseconds keep the current time's values, because only the day, hour and
        // minute are changed.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.add(java.util.Calendar.DAY_OF_YEAR, -daysAgo);
        at.set(java.util.Calendar.HOUR_OF_DAY, hour);
        at.set(java.util.Calendar.MINUTE, 0);
        // The original time and the alarm time are both moved into the past, so the reminder looks
        // missed whichever one is checked.
        clock.setOriDateTime(at.getTimeInMillis());
        clock.setAlarmDateTime(at.getTimeInMillis());
        // The displayed date is set to the same minute-precision moment, keeping what the list
        // shows in line with the stored times.
        clock.setViewAlarmDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at.getTime()));
        // Writes the changes to the store; without this the boot receiver and generateMissedClocks
        // would still see the original future time.
        clock.update();
    }

    @Test
    public void wakeUpDetailDeletesItsReminder() {
        Clock clock = save(1, 60, 0);
        // openDetail asserts that a reminder saved with first argument 1 is routed to
        // EarlyDetailActivity.
        Activity detail = openDetail(clock, EarlyDetailActivity.class);
        detail.findViewById(R.id.clock_delete).performClick();
        confirm();
        // The reminder is gone from the store only after the dialog is confirmed; the delete click
        // alone just opens it.
        assertNull(ClockManager.getClockById(clock.getId()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void customDetailSwitchesItsReminderOff() {
        Clock clock = save(3, 60, 0);
        openDetail(clock, CustomDetailActivity.class).findViewById(R.id.clock_close).performClick();
        // Switching off is stored as isAvailable 0 on the same reminder, which is kept and not
        // deleted.
        assertEquals(0, (int) ClockManager.getClockById(clock.getId()).getIsAvailable());
        // Switching the reminder off also leaves no alarm scheduled.
        assertNull(AlarmRingTest.nextAlarm());
    }

    @Test
    public void anExpiredReminderCannotBeSwitchedOff() {
        Clock clock = save(3, 60, 0);
        // Moving the reminder one day back to 9:00 makes it expired before the detail screen
        // opens.
        missed(clock, 1, 9);
        openDetail(clock, CustomDetailActivity.class).findViewById(R.id.clock_close).performClick();
        // The close click leaves isAvailable at 1, so an expired reminder stays on.
        assertEquals(1, (int) ClockManager.getClockById(clock.getId()).getIsAvailable());
    }

    @Test
    public void cardDetailDeletesAndSharesItsCard() {
        Clock clock = save(6, 60, 0);
        // Builds a brief of 150 identical characters, long enough that the share text is shorter
        // than the brief.
        clock.setBrief(new String(new char[150]).replace('\0', '卡'));
        clock.update();
        Activity detail = openDetail(clock, CardDetailActivity.class);
        detail.findViewById(R.id.tv_nav_right).performClick();
        String[] shared = shared();
        // The link carries the reminder's local id as its id query value; the reminder here has id
        // 6.
        assertEquals("http://clockapp.example/clock/page/shareto?id=6", shared[2]);
        // The text before the link is 103 characters although the brief has 150, so the whole
        // brief is not shared.
        assertEquals(103, shared[1].length());

        detail.findViewById(R.id.clock_delete).performClick();
        confirm();
        assertNull(ClockManager.getClockById(clock.getId()));
    }

    @Test
    public void countdownDetailPausesAndCancels() {
        Clock clock = save(5, 0, 0);
        CountdownDetailActivity detail = (CountdownDetailActivity) openDetail(clock, CountdownDetailActivity.class);
        // One press of the control button moves the screen's state field to 2 and stores a pause
        // time on the reminder.
        detail.findViewById(R.id.btn_control).performClick();
        assertEquals(2, detail.state);
        assertTrue(ClockManager.getClockById(clock.getId()).getPauseTime() > 0);

        // Cancel needs the same confirmation as delete before the countdown is removed.
        detail.findViewById(R.id.btn_cancel).performClick();
        confirm();
        assertNull(ClockManager.getClockById(clock.getId()));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void customShareUploadsFirstThenLinksItsEncryptedServerId() throws Exception {
        Clock clock = save(3, 60, 0);
        // Sharing a custom reminder uploads it first, and the chooser is started only after the
        // server answers.
        openDetail(clock, CustomDetailActivity.class).findViewById(R.id.tv_nav_right).performClick();
        // Runs the posted upload callback on the main looper; without this no chooser has started
        // yet when shared() reads it.
        shadowOf(Looper.getMainLooper()).idle();

        String[] shared = shared();
        assertEquals(clock.getTitle(), shared[0]);
        // With no brief set, the shared text falls back to the app's default custom share string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.custom_share_default), shared[1]);
        Uri link = Uri.parse(shared[2]);
        assertEquals("alarm-share.example", link.getHost());
        assertEquals("2", link.getQueryParameter("type"));
        // Rebuilds the link's cipher: triple DES in CBC mode with PKCS5 padding, using the fixed
        // key and 8-byte IV given below.
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec("REPLACE_WITH_24_BYTE_KEY".getBytes())),
                new IvParameterSpec("01234567".getBytes()));
        // The id query value is Base64 text; decoding it and decrypting the bytes gives the server
        // id as UTF-8 text.
        String id = new String(cipher.doFinal(Base64.getDecoder().decode(link.getQueryParameter("id"))), "utf-8");
        long serverId = ClockManager.getClockById(clock.getId()).getServerId();
        // A positive server id proves the upload finished and was written back to the local
        // reminder before the link was made.
        assertTrue(serverId > 0);
        assertEquals(String.valueOf(serverId), id);
    }

    @Test
    public void bootListsTheMissedReminderBehindItsNotification() {
        Clock clock = save(3, 60, 0);
        missed(clock, 1, 9);
        Application app = RuntimeEnvironment.getApplication();
        // A real boot broadcast reaches the registered receiver, which scans for missed reminders
        // and posts the notification.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the receiver's posted work, so the notification exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(45678);
        // The notification's content intent is read back and used to build the missed screen
        // exactly as a tap would.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        MissRemindActivity missed = Robolectric.buildActivity(MissRemindActivity.class, open).setup().get();
        assertEquals("你错过了1个提醒", ((TextView) missed.findViewById(R.id.miss_remind_num)).getText().toString());
        // Row 0 is the day's header row, so the single missed reminder sits at position 1.
        assertEquals(clock.getId(), missed.clocks.get(1).getId());
        ListView list = (ListView) missed.findViewById(R.id.miss_remind_listview);
        // Tapping the reminder's row opens its detail screen; type 3 routes to
        // CustomDetailActivity.
        list.performItemClick(null, 1, 1);
        assertEquals(CustomDetailActivity.class.getName(),
                shadowOf(missed).getNextStartedActivity().getComponent().getClassName());

        missed.findViewById(R.id.miss_remind_got_it).performClick();
        // Got it sets isAlarm to 1 on the reminder, so it is no longer counted as missed.
        assertEquals(1, (int) ClockManager.getClockById(clock.getId()).getIsAlarm());
        // It also empties ClockManager's missed map, so a later scan starts from nothing.
        assertTrue(ClockManager.getMissedClockMap().isEmpty());
    }

    @Test
    public void aBroadcastWithoutActionIsIgnored() {
        missed(save(3, 60, 0), 1, 9);
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with an intent that has no action, so the work a boot
        // broadcast starts is skipped.
        new AlarmRelatedEventReceiver().onReceive(app, new Intent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No missed-reminder notification is posted, although a missed reminder exists.
        assertNull(shadowOf(nm).getNotification(45678));
    }

    @Test
    public void missedRemindersAreGroupedByDay() {
        missed(save(3, 60, 0), 1, 9);
        missed(save(3, 70, 0), 1, 10);
        missed(save(3, 80, 0), 3, 9);
        // Builds the missed list without a boot broadcast, so the screen below is opened without
        // an intent.
        ClockManager.generateMissedClocks();
        MissRemindActivity missed = Robolectric.buildActivity(MissRemindActivity.class).setup().get();
        int headers = 0;
        for (Clock row : missed.clocks) {
            // Rows with view type 0 are day headers; every other row is a reminder.
            headers += row.getViewType() == 0 ? 1 : 0;
        }
        // Three reminders on two days, one day back at 9:00 and 10:00 and three days back at 9:00,
        // give 3 reminder rows plus 2 headers, which makes 5 rows.
        assertEquals(5, missed.clocks.size());
        assertEquals(2, headers);
        ListView list = (ListView) missed.findViewById(R.id.miss_remind_listview);
        // The adapter shows every row, headers included, with none dropped or merged.
        assertEquals(5, list.getAdapter().getCount());
        // a day's first reminder shows its dot, without the line above it
        View first = list.getAdapter().getView(1, null, list);
        // Position 1 is the first reminder under the first header, so its timeline dot shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.time_line).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.time_line_extra).getVisibility());
    }
}
