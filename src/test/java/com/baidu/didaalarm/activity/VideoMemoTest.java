/*
 * Drives the video-memo screens end to end under Robolectric: recording by press-and-hold, picking
 * a file in the browser and confirming it in the preview, and playing a saved memo from the detail
 * and ringing screens. Each test swaps in an in-memory media store before it runs, and every media
 * player reports a fixed length. Activities are built one by one, with each started intent taken
 * from the previous screen. Results go back up the chain by hand with receiveResult, and surfaces
 * are created by hand with createSurface, because neither happens by itself here.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.widget.VideoView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoMemoTest {
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /**
     * JUnit builds a new test instance for every test method, so each test starts with an empty
     * store, and rows seeded or inserted in one test are never seen by another.
     */
    private final LegacyMediaStore mediaStore = new LegacyMediaStore();

    @Before
    public void legacyMediaStore() throws Exception {
        // Registers the fake under MediaStore's authority, so the app's queries and inserts
        // through the content resolver reach the rows list.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        // Every data source reports a 4000 ms length and a 10 ms preparation delay. The playback
        // tests idle past these two numbers: they wait 100 ms for playback to start and more than
        // 4000 ms for it to end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 10));
    }

    /** A new custom reminder's editor, opened as the template grid does. */
    private static TemplateBaseActivity openTemplate() {
        // A plain activity stands in as the screen that starts the editor, so that its shadow can
        // hand over the intent the router built.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router builds the intent, so the editor receives the same extras it would in the
        // app.
        ActivityRouter.getInstance().startTemplateActivity(home, 3, false);
        return Robolectric.buildActivity(CustomTemplateActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static VideoRecordActivity openRecorder(Intent intent) {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, intent)
                .setup().get();
        // Robolectric's SurfaceView never creates its surface, so the recorder's preview callbacks
        // are fired here, after setup has registered them.
        createSurface(activity.findViewById(R.id.sv_video));
        return activity;
    }

    /** As the template's video row opens it: the icon's tag, "null" when it has none. */
    private static VideoRecordActivity openRecorder(String tag) {
        return openRecorder(new Intent(RuntimeEnvironment.getApplication(),
                VideoRecordActivity.class).putExtra("video_path", tag));
    }

    private static void createSurface(View view) {
        SurfaceHolder holder = ((SurfaceView) view).getHolder();
        // Calls every callback registered on the fake holder with the view's real holder, as the
        // platform would once the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder()
                .getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static void hold(VideoRecordActivity activity, long millis) {
        View button = activity.findViewById(R.id.btn_record_video);
        long t = SystemClock.uptimeMillis();
        // The press starts at the current uptime, at (1,1), with no meta state.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper by the hold length runs every timer the recorder posted during
        // the press, including its length limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The release carries an event time millis after the press, so a check of press length on
        // event times sees the same span the looper advanced.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void aVideoRecordedForAWhileAndAddedStaysWithTheSavedReminder() {
        TemplateBaseActivity template = openTemplate();
        template.findViewById(R.id.layout_memo_video).performClick();
        // The video row's click starts the recorder, and the test builds that recorder from the
        // captured intent.
        Intent toRecorder = shadowOf(template).getNextStartedActivity();
        VideoRecordActivity recorder = openRecorder(toRecorder);
        // Five seconds is above the three-second minimum checked in the next test.
        hold(recorder, 5000);
        String path = recorder.recorder.getVideoPath();
        assertTrue(path.endsWith(".mp4"));
        // Recording inserts the new file into the media store with its path under _data, which
        // LegacyMediaStore keeps as row 0.
        assertEquals(path, mediaStore.rows.get(0).getAsString("_data"));

        recorder.findViewById(R.id.btn_add_video).performClick();
        // Adding the video finishes the recorder with a result.
        assertTrue(recorder.isFinishing());
        // Robolectric does not pass results between separately built activities, so the recorder's
        // code and intent are handed to the template by hand.
        shadowOf(template).receiveResult(toRecorder, shadowOf(recorder).getResultCode(),
                shadowOf(recorder).getResultIntent());
        // The right-hand navigation button saves the reminder; the memo path is then read back
        // from the database, not from the in-memory clock.
        template.findViewById(R.id.tv_nav_right).performClick();
        assertEquals(path, ClockManager.getClockById(template.clock.getId()).getMemoVideo());
    }

    @Test
    public void recordingUnderThreeSecondsIsRefusedAndAtThirtySecondsItStopsByItself() {
        VideoRecordActivity activity = openRecorder("null");
        // 1500 ms is under the three-second minimum: the recording is refused with a toast, the
        // add button stays hidden and no row is inserted.
        hold(activity, 1500);
        assertEquals(activity.getString(R.string.time_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_video).getVisibility());
        assertTrue(mediaStore.rows.isEmpty());

        View button = activity.findViewById(R.id.btn_record_video);
        long t = SystemClock.uptimeMillis();
        // A press with no release: the 31-second idle must pass the 30-second limit, so the
        // recorder stops itself.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_video).getVisibility());
        // The inserted duration is exactly 30000, the limit, and not the 31 seconds the looper
        // advanced.
        assertEquals(30000, mediaStore.rows.get(0).getAsInteger("duration").intValue());
    }

    /**
     * MediaStore as the app's devices keep it (legacy storage): rows are inserted with their file
     * path in _data. The SDK 35 MediaStore of the host refuses _data.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Package-private so that tests can both seed rows before a screen queries and read the
         * rows the app inserted.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            // Uri, selection, arguments and sort order are all ignored: every stored row is
            // returned, in insertion order, with just the projected columns. The projection must
            // not be null, since its length sizes each row. A column a row lacks comes back as
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The ContentValues object is kept as passed.
            rows.add(values);
            // The id is the new row count, so the first insert returns id 1 and the second returns
            // id 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // Returns no MIME type; delete and update below change nothing and report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aVideoChosenInTheBrowserComesBackThroughThePreviewsConfirm() throws Exception {
        File video = File.createTempFile("memo", ".mp4");
        // One row points at a real temporary file and one at a path that does not exist. The
        // browser lists only the first, as the count of 2 below shows.
        for (String path : new String[] {video.getPath(), "/gone/missing.mp4"}) {
            ContentValues row = new ContentValues();
            row.put("_data", path);
            row.put("duration", 5000);
            mediaStore.rows.add(row);
        }
        VideoRecordActivity recorder = openRecorder("");
        recorder.findViewById(R.id.iv_browser).performClick();
        Intent toBrowser = shadowOf(recorder).getNextStartedActivity();

        VideoBrowserActivity browser = Robolectric.buildActivity(VideoBrowserActivity.class,
                toBrowser).setup().get();
        ListAdapter adapter = ((GridView) browser.findViewById(R.id.gv_video)).getAdapter();
        assertEquals(2, adapter.getCount()); // the record tile, then the one existing file
        // Position 0 is the record tile, so position 1 is the existing file; tapping its thumbnail
        // opens the preview.
        adapter.getView(1, null, null).findViewById(R.id.iv_thumbnail).performClick();
        Intent toPreview = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), toPreview.getComponent().getClassName());

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                toPreview).setup().get();
        preview.findViewById(R.id.tv_confirm).performClick();
        // Results are passed back one screen at a time: preview to browser, then browser to
        // recorder. The recorder then finishes with RESULT_OK and the chosen path.
        shadowOf(browser).receiveResult(toPreview, shadowOf(preview).getResultCode(),
                shadowOf(preview).getResultIntent());
        shadowOf(recorder).receiveResult(toBrowser, shadowOf(browser).getResultCode(),
                shadowOf(browser).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(video.getPath(),
                shadowOf(recorder).getResultIntent().getStringExtra("video_path"));
    }

    @Test
    public void doneIsOffUntilAVideoIsCheckedAndThenReturnsThatVideo() throws Exception {
        // Two real files, seeded without a duration column.
        String[] files = {File.createTempFile("one", ".mp4").getPath(),
                File.createTempFile("two", ".mp4").getPath()};
        for (String path : files) {
            ContentValues row = new ContentValues();
            row.put("_data", path);
            mediaStore.rows.add(row);
        }
        // Built without an intent, so the browser shows the selection screen with its done button.
        VideoBrowserActivity browser = Robolectric.buildActivity(VideoBrowserActivity.class)
                .setup().get();
        View done = browser.findViewById(R.id.tv_nav_right);
        assertFalse(done.isClickable());
        ListAdapter adapter = ((GridView) browser.findViewById(R.id.gv_video)).getAdapter();
        // With the record tile at 0, position 2 is the second file, and its check box enables
        // done.
        adapter.getView(2, null, null).findViewById(R.id.cb_select_video).performClick();
        assertTrue(done.isClickable());
        done.performClick();
        assertEquals(files[1], shadowOf(browser).getResultIntent().getStringExtra("video_path"));
    }

    @Test
    public void theDetailScreensPlayOpensAPreviewThatPlaysTheMemoWithoutConfirm() throws Exception {
        Clock clock = AlarmRingTest.save(1, 60, 0);
        clock.setMemoVideo(File.createTempFile("memo", ".mp4").getPath());
        // update() persists the memo path, because the detail screen is opened from the saved
        // clock.
        clock.update();
        Activity detail = ReminderDetailTest.openDetail(clock, EarlyDetailActivity.class);
        detail.findViewById(R.id.iv_play).performClick();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The confirm button's parent row is hidden, so this preview only plays.
        assertEquals(View.GONE,
                ((View) preview.findViewById(R.id.tv_confirm).getParent()).getVisibility());
        VideoView videoView = preview.findViewById(R.id.vv_videoview);
        createSurface(videoView);
        // 100 ms covers the 10 ms preparation delay, so playback has begun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(videoView.isPlaying());

        // Five more seconds passes the 4000 ms end, after which the play icon shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void theRingingScreenPlaysTheMemoAgainWhenItEnds() throws Exception {
        Clock clock = AlarmRingTest.save(3, 1, 0);
        clock.setMemoVideo(File.createTempFile("memo", ".mp4").getPath());
        ClockWarningActivity ringing = AlarmRingTest.ring(clock);
        VideoView videoView = ringing.findViewById(R.id.vv_videoview);
        createSurface(videoView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(videoView.isPlaying());
        // 100 + 3950 = 4050 ms is past the 4000 ms length, so still playing here means playback
        // started over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3950));
        assertTrue(videoView.isPlaying());
    }
}
