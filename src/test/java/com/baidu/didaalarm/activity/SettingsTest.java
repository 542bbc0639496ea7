/*
 * Checks the settings screens against what other parts of the app then do: the bound phone, alarm
 * notification mode, ringtone, volume and vibration, background, update download, help questions
 * and feedback. Screens are opened the way the user reaches them, by clicking a row's text or a
 * view and starting the intent that click records. A local server answers update, help and
 * feedback requests, and one test stops it to get the offline path. Two download tests run real
 * network threads, so they poll with real sleeps between main-looper idles until the result shows
 * up.
 */
package com.baidu.didaalarm.activity;

import static com.baidu.didaalarm.activity.LaunchAndHomeTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.VersionInfo;
import com.baidu.didaalarm.service.DownloadService;
import com.baidu.didaalarm.utils.AppUpdater;
import com.baidu.didaalarm.utils.DefaultRingtone;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Calendar;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Answers the update, help and feedback calls; tests read what it received or stop it for the
     * offline case.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Resets app state and preferences between tests, so a bound phone or background choice does
     * not carry over.
     */
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /** The settings screen, as the home screen's settings button opens it. */
    static SettingActivity settings() throws Exception {
        // Goes through LaunchAndHomeTest.start, the same path other tests use to bring up a screen
        // from an intent.
        return (SettingActivity) start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** Clicks the row that shows this text (settings rows carry android:onClick), opens what it starts. */
    static Activity openRow(Activity from, int text) throws Exception {
        // Clicking a row by its visible text finds it without knowing its view id; the assert
        // fails if no such text is on screen.
        assertTrue(clickText(from.getWindow().getDecorView(), from.getString(text)));
        // The clicked row's next started intent is then brought up as a real activity.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Like openRow, but clicks by view id instead of by text.
     */
    private static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Walks the view tree depth first and clicks the first TextView whose text matches exactly,
     * returning false if none matches.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // The matching label itself may not be clickable, so the click goes to the nearest
            // clickable ancestor, the row that carries the handler.
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        // Non-group views end the loop at once; a group's children are searched in order, and the
        // first hit stops the search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assumes the id names a TextView; any other view type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubShowsTheBoundPhoneAndOpensItsBinding() throws Exception {
        // Storing the number under phone_num before the screen opens is what makes settings show
        // it as bound.
        PreferenceUtil.putString("phone_num", "13800138000");
        SettingActivity settings = settings();
        assertEquals("13800138000", text(settings, R.id.tv_phone_number));
        clickText(settings.getWindow().getDecorView(), "13800138000");
        // Binding starts for a result, so it is read from the for-result record and not from
        // getNextStartedActivity.
        Intent bind = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(PhoneNumberBindActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is told a phone is already bound and which number it is.
        assertTrue(bind.getBooleanExtra("isBind", false));
        assertEquals("13800138000", bind.getStringExtra("phoneNumber"));
        // a phone bound there is reported to the home screen on the way back
        shadowOf(settings).receiveResult(bind, Activity.RESULT_OK, null);
        settings.onBackPressed();
        // After an OK result from binding, backing out ends settings with result code 103 rather
        // than the default.
        assertEquals(103, shadowOf(settings).getResultCode());
    }

    @Test
    public void theNotificationModeChosenInSettingsDrivesTheNextAlarmNotification() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A reminder due tomorrow is needed so the today-only mode has something to hide.
        LaunchAndHomeTest.save("复诊", tomorrow);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        Activity setClock = openRow(settings(), R.string.clock_setting);
        setClock.findViewById(R.id.notification_open).performClick();
        // Choosing always-open posts the alarm notification at once, under id 1234.
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_open_always).performClick();
        assertEquals(setClock.getString(R.string.notification_open), text(setClock, R.id.notification_text));
        assertNotNull(shadowOf(nm).getNotification(1234));

        // "today only" hides tomorrow's alarm
        setClock.findViewById(R.id.notification_open).performClick();
        // Today-only removes the posted notification right away, because the only reminder is due
        // tomorrow.
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_today).performClick();
        assertNull(shadowOf(nm).getNotification(1234));
        assertEquals(setClock.getString(R.string.notification_today), text(setClock, R.id.notification_text));
    }

    @Test
    public void ringtoneVolumeAndVibrationChosenInSettingsAreWhatTheAlarmUses() throws Exception {
        Activity setClock = openRow(settings(), R.string.clock_setting);
        setClock.findViewById(R.id.set_music).performClick();
        Intent intent = shadowOf(setClock).getNextStartedActivity();
        // The controller is kept so the screen can be taken through its teardown before the
        // reminder is created.
        ActivityController<SetMusicActivity> controller = Robolectric.buildActivity(SetMusicActivity.class, intent).setup();
        SetMusicActivity music = controller.get();

        music.findViewById(R.id.default_music).performClick();
        Intent pick = shadowOf(music).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), pick.getComponent().getClassName());
        // Stands in for RingActivity returning a chosen file: the result carries ring_path and
        // ring_title extras.
        shadowOf(music).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("ring_path", "/sdcard/ring/晨曦.mp3").putExtra("ring_title", "晨曦"));
        // The chosen path becomes the app-wide default ringtone at once, before the screen closes.
        assertEquals("/sdcard/ring/晨曦.mp3", DefaultRingtone.getPath());
        assertEquals("晨曦", text(music, R.id.use_default_music));

        ((SeekBar) music.findViewById(R.id.volume_size)).setProgress(10);
        // The seek bar's progress is written straight into the music stream's volume, so 10 on the
        // bar is 10 on the stream.
        assertEquals(10, music.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        ((CheckBox) music.findViewById(R.id.open_motion)).setChecked(true);
        ((CheckBox) music.findViewById(R.id.use_slow_music)).setChecked(false);
        // The reminder below is created only after the screen has gone through pause, stop and
        // destroy, so it sees whatever the screen has stored by then.
        controller.pause().stop().destroy();

        // a new reminder takes the ring; when it rings it vibrates and, not getting louder, keeps the volume
        Clock clock = AlarmRingTest.save(3, 5, 0);
        // A reminder saved after the choice takes the default ringtone path as its bell.
        assertEquals("/sdcard/ring/晨曦.mp3", clock.getBellPath());
        AlarmRingTest.ring(clock);
        // With vibration on, ringing vibrates in the 100 and 400 millisecond on and off pattern.
        assertArrayEquals(new long[] {100, 400, 100, 400}, shadowOf(music.getSystemService(Vibrator.class)).getPattern());
        // With slow music off, ringing keeps the stream at the volume set above and does not
        // change it.
        assertEquals(10, music.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theBackgroundChosenInSettingsIsStoredAndShownAtHome() throws Exception {
        Activity setClock = openRow(settings(), R.string.clock_setting);
        setClock.findViewById(R.id.set_background).performClick();
        ActivityController<SetBackGroundActivity> controller = Robolectric.buildActivity(SetBackGroundActivity.class,
                shadowOf(setClock).getNextStartedActivity()).setup();
        Activity backgrounds = controller.get();
        GridView grid = (GridView) backgrounds.findViewById(R.id.bg_gridview);
        // The grid offers five backgrounds.
        assertEquals(5, grid.getCount());
        // Picking grid position 2 opens the browser on that image, titled 3/5 because the title
        // counts from 1.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent browseIntent = shadowOf(backgrounds).getNextStartedActivity();
        Activity browse = start(browseIntent);
        assertEquals("3/5", text(browse, R.id.tv_nav_title));

        browse.findViewById(R.id.take_image).performClick();
        // Taking the image stores index 2 under back_ground_2 and closes the browser.
        assertEquals(2, PreferenceUtil.getInt("back_ground_2"));
        assertTrue(browse.isFinishing());
        // The browser's finish is not delivered back automatically, so its OK result is handed to
        // the grid screen, which then finishes too.
        shadowOf(backgrounds).receiveResult(browseIntent, Activity.RESULT_OK, null);
        assertTrue(backgrounds.isFinishing());
        // the backgrounds have been seen: the settings' "new" badge goes
        controller.pause();
        assertEquals(View.GONE, settings().findViewById(R.id.new_background).getVisibility());
        // and the home screen shows it
        MainActivity main = (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The stored index 2 is drawn as bg_3, so the index counts from 0 and the drawable name
        // from 1.
        assertEquals(R.drawable.bg_3, shadowOf(((View) main.listView.getParent()).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsTheVersionAndTheServersNewerVersionIsDownloaded() throws Exception {
        SettingActivity settings = settings();
        Activity about = openRow(settings, R.string.about_clock);
        assertEquals("V1.0", text(about, R.id.tv_version_number));
        about.findViewById(R.id.user_settings_version).performClick();
        // Before any update check the server's answer is unknown, so the version row just reports
        // there is no update.
        assertEquals(about.getString(R.string.user_setting_noupdated), ShadowToast.getTextOfLatestToast());

        // the check the home screen issues at start finds version 2 on the server
        AppUpdater.getInstance(settings).checkUpdate();
        // Delivers the update check's response; the cancel below expects the update dialog it
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the prompt keeps the newer version known, but nothing is downloaded yet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        about = openRow(settings, R.string.about_clock);
        // The freshly opened about screen now marks the version row as new.
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new_version_icon).getVisibility());
        about.findViewById(R.id.user_settings_version).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题，提醒更准时。", ((TextView) update.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming the update starts the download service instead of opening a screen.
        update.findViewById(R.id.btn_ok).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // The service start is recorded on the application, and that intent is used to build and
        // bind the service.
        Intent bind = shadowOf(app).getNextStartedService();
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().bind().get();
        Intent install = null;
        // The download runs on a real thread, so each pass sleeps 20 ms of real time, advances the
        // main looper 200 ms and checks for the install screen, giving up after 100 passes.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            install = shadowOf(app).getNextStartedActivity();
        }
        // The finished download is handed to the installer with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
        // The saved file is the server's package, a zip whose first entry is version.json.
        assertEquals("version.json", zip.getNextEntry().getName());
        zip.close();
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoPartToInstallAndClearsItsNotification() throws Exception {
        // a server that sends the start of the package, then drops the connection
        ServerSocket socket = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = socket.accept()) {
                // Reads one chunk of the request, up to 4096 bytes, before answering; its content
                // is not checked.
                s.getInputStream().read(new byte[4096]);
                // Declares a chunk of hex 1000, that is 4096 bytes, sends only the two bytes PK,
                // then the socket closes, so the body ends early.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\nPK".getBytes());
            } catch (IOException e) {
            }
        }).start();
        VersionInfo info = new VersionInfo();
        // The service gets both the version info and the URL extra, and both point at this local
        // server.
        info.setUpGradeUrl("http://localhost:" + socket.getLocalPort() + "/download/update.apk");
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("versionInfo", info).putExtra("updateUrl", info.getUpGradeUrl())).create().bind().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The download's progress notification, id 1000, is posted as soon as the service is
        // created and bound.
        assertNotNull(shadowOf(notifications).getNotification(1000));
        // Polls, with real sleeps and main-looper idles, until the broken download takes the
        // notification away, up to 100 passes.
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(1000) != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        socket.close();
        assertNull(shadowOf(notifications).getNotification(1000));
        // The partial file at the service's apkPath has been deleted, leaving nothing to install.
        assertFalse(new File((String) ReflectionHelpers.getField(service, "apkPath")).exists());
        // The updater's context lock is released after the failure, so another update can be
        // started.
        assertFalse(AppUpdater.getInstance(app).getContextLocked());
    }

    @Test
    public void helpListsTheServersQuestionsAndFeedbackReachesTheServer() throws Exception {
        Activity help = openRow(settings(), R.string.user_help);
        ListView list = (ListView) help.findViewById(R.id.faq_listview);
        // The question list is the two entries the server returns.
        assertEquals(2, list.getCount());
        assertEquals("提醒不响怎么办？", list.getAdapter().getItem(0).toString());
        // Tapping a question opens a web page whose extras give the question URL and its category
        // as POST data.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals("http://alarm.example/clock/api/qa_question", page.getStringExtra("loadURL"));
        assertEquals("categoryId=2", page.getStringExtra("postData"));

        Activity feedback = open(help, R.id.tv_nav_right);
        // a volume key leaves the empty screen open
        feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(feedback.isFinishing());
        TextView send = (TextView) feedback.findViewById(R.id.tv_nav_right);
        EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
        // Spaces around a percent-encoded space still count as empty, so send stays disabled.
        content.setText(" %20 ");
        assertFalse(send.isEnabled());
        content.setText("希望能按星期重复");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feedback reaches the server with the typed text unchanged.
        assertEquals("希望能按星期重复", server.server().feedback().get(0).getString("content"));
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1700); // the finish timer is a java.util.Timer, on real time
        // After the timer fires, idling runs the finish it posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void withTheServerDownHelpShowsTheQuestionsItKept() throws Exception {
        // With the server stopped, the help screen cannot fetch questions and falls back.
        server.server().stop();
        Activity help = openRow(settings(), R.string.user_help);
        ListView list = (ListView) help.findViewById(R.id.faq_listview);
        // The fallback list kept in the app has three questions, and its first differs from the
        // server's.
        assertEquals(3, list.getCount());
        assertEquals("闹钟不响怎么办？", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void feedbackStopsAtFiveHundredCharacters() throws Exception {
        Activity feedback = start(new Intent(RuntimeEnvironment.getApplication(), UserFeedBackActivity.class));
        EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
        TextView limit = (TextView) feedback.findViewById(R.id.user_feedback_limit);
        // The counter shows what is left of 500: 499 characters leave 1.
        content.setText(new String(new char[499]).replace('\0', '字'));
        assertEquals("1", limit.getText().toString());
        content.setText(new String(new char[501]).replace('\0', '字'));
        // Typing 501 characters is cut to 500, the counter shows 0 and turns red.
        assertEquals(500, content.length());
        assertEquals("0", limit.getText().toString());
        assertEquals(Color.parseColor("#FFC62828"), limit.getCurrentTextColor());
    }
}
