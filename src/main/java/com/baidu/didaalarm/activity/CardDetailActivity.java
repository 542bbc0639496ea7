/*
 * Shows one clock card's details and lets the user share, edit, delete, switch on or off, or
 * dismiss it. onCreate only sets window flags, inflates the layout and wires the share, close,
 * edit, delete and toggle views to onClick. The data work is in onResume, which reads the alarm id
 * and edit flag from the launching Intent, loads the Clock through the DAO and fills every view,
 * so the screen is rebuilt each time it returns to the front. onClick dispatches on view id and
 * relies on the clock field loaded there, and onActivityResult can close the screen after a
 * matching result.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.ShareHelper;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardDetailActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout topLayout;
    private TextView shareButton;
    //关联的卡片
    Clock clock;
    /**
     * Holds -1 when the launching Intent has no alarm id extra; it is reread from the Intent on
     * every resume.
     */
    private Long alarmId;
    private boolean editMode;

    private TextView titleView;
    private TextView nextAlarmTimeView;
    private NumberView definedTimeView;
    private TextView cardTextView;
    private TextView closeClockView;

    private TextView editView;
    private TextView deleteView;
    private TextView closeView;
    /**
     * Built in onCreate: one placeholder drawable is used while loading, for an empty URI and on
     * failure, and the target is reset before each load with results cached on disk.
     */
    private DisplayImageOptions imageOptions;

    private ClockDao clockDao;

    /**
     * Read only by the close-all branch of onClick.
     */
    private List clockList = new ArrayList();

    /**
     * Adds the flags that turn the screen on, show this window above the lock screen and keep it
     * on, before the layout is inflated. The share button is made visible here; only onResume can
     * hide it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 保持屏幕常亮\显示在锁屏上面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_card_detail);
        imageOptions =  new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xiangqing).showImageOnLoading(R.drawable.xiangqing).showImageForEmptyUri(R.drawable.xiangqing).showImageOnFail(R.drawable.xiangqing).resetViewBeforeLoading(true).cacheOnDisc(true).build();

        NavBar.showTitle(this, R.string.define_detail);
        shareButton = (TextView) findViewById(R.id.tv_nav_right);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.share_normal);

        topLayout = (RelativeLayout) findViewById(R.id.dtail_top);
        titleView = (TextView) findViewById(R.id.card_title);
        closeClockView = (TextView) findViewById(R.id.card_close_clock);
        nextAlarmTimeView = (TextView) findViewById(R.id.next_alarm_time);
        cardTextView = (TextView) findViewById(R.id.card_text);

        editView = (TextView) findViewById(R.id.clock_edit);
        deleteView = (TextView) findViewById(R.id.clock_delete);
        closeView = (TextView) findViewById(R.id.clock_close);

        definedTimeView = (NumberView) findViewById(R.id.defined_time);

        shareButton.setOnClickListener(this);
        closeClockView.setOnClickListener(this);

        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every return to the front, so changes made in the editor started from onClick show
     * up when the user comes back.
     */
    @Override
    protected void onResume() {

        clockDao = DaoMaster.getDefaultDaoSession(this).getClockDao();
        alarmId = getIntent().getLongExtra("intent_extra_alarm_id", -1);
        editMode = getIntent().getBooleanExtra("intent_extra_alarm_edit", false);
        clock = clockDao.load(alarmId);
        // The share button is hidden only when both flags are true, that is the clock has no
        // repeat set and is not a future alarm. For example, a one-off alarm whose time has passed
        // loses the button, while a repeating one keeps it.
        boolean periodClock = RemindSettings.getInstance().isRepeatSet(clock.getPeriod()) == false ? true : false;
        boolean nextClock = ClockManager.getInstance().isFutureAlarm(clock) == false ? true : false;
        if (periodClock && nextClock) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
        // The banner is loaded into a throwaway ImageView that is never attached to the layout, so
        // what reaches the screen depends on the listener that receives the load result.
        ImageLoader.getInstance().displayImage("http://clockapp.example" + clock.getBanner(), new ImageView(this), imageOptions, new CardDetailImageLoadListener(this));

        titleView.setText(clock.getTitle());
        definedTimeView.setTimeText(AlarmScheduler.getInstance().getTimeText(clock));
        Calendar mCalendarAlarm = Calendar.getInstance();
        mCalendarAlarm.setTimeInMillis(clock.getAlarmDateTime());
        Calendar now = Calendar.getInstance();
        // The next-alarm row is shown only when the alarm time is still ahead of now, formatted as
        // year-month-day hour:minute; otherwise the whole row is hidden.
        if (clock.getAlarmDateTime() != null && now.before(mCalendarAlarm)) {

            String str = DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "yyyy-MM-dd HH:mm");
            nextAlarmTimeView.setText(str);
            findViewById(R.id.next_alarm).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.next_alarm).setVisibility(View.GONE);
        }

        // A null or empty description hides the notes row; otherwise the text is rendered as HTML.
        if (clock.getDescription() != null && clock.getDescription().length() > 0) {
            cardTextView.setText(Html.fromHtml(clock.getDescription()));
            findViewById(R.id.card_beizhu).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.card_beizhu).setVisibility(View.GONE);
        }

        // In edit mode the edit bar and title bar replace the two close buttons. The toggle label
        // follows isAvailable: 0 offers start, 1 offers stop, and any other value leaves the
        // layout default.
        if (editMode) {
            findViewById(R.id.card_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.card_title_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.card_close_clock).setVisibility(View.GONE);
            findViewById(R.id.card_close_all).setVisibility(View.GONE);

            if (clock.getIsAvailable() == 0) {
                closeView.setText(R.string.start_clock);
                closeView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_details_pause_press), null, null);
            } else if (clock.getIsAvailable() == 1) {
                closeView.setText(R.string.stop_clock);
                closeView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_details_pause), null, null);
            }
        }
        super.onResume();
    }

    /**
     * Every branch works on the clock loaded in onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_close_clock:
                finish();
                break;
            case R.id.card_close_all:
                // Marks each clock held in clockList as alarming before leaving the screen.
                if (clockList != null && clockList.size() > 0) {
                    for (int i = 0; i < clockList.size(); i++) {
                        Clock mClock = (Clock) clockList.get(i);
                        ClockManager.getInstance().markAlarming(mClock);
                    }
                }
                finish();
                break;
            case R.id.clock_edit:
                ActivityRouter.getInstance().startEditActivity(this, clock);
                break;
            case R.id.clock_delete:
                ConfirmDialog dialog = new ConfirmDialog(this, R.string.confirm_delete_remind, new CardDetailCallback(this));
                dialog.show();
                break;
            case R.id.clock_close:
                // This branch toggles the clock. An off clock (isAvailable 0) is turned on, and
                // the text returned by turnOnClock goes into the next-alarm view. An on clock (1)
                // is turned off only while its alarm time is not yet past; otherwise a toast
                // refuses. Either way the activity then finishes, so the label and icon swaps are
                // visible only until it closes.
                Calendar mCalendarAlarm = Calendar.getInstance();
                mCalendarAlarm.setTimeInMillis(clock.getAlarmDateTime());
                Calendar now = Calendar.getInstance();
                //闭合和启动
                if (clock.getIsAvailable() == 0) {
                    //启动
                    nextAlarmTimeView.setText(ClockManager.getInstance().turnOnClock(clock));
                    closeView.setText(R.string.stop_clock);
                    closeView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_details_pause), null, null);
                } else if (clock.getIsAvailable() == 1) {
                    //关闭
                    if (clock.getAlarmDateTime() != null && now.after(mCalendarAlarm)) {
                        Toast.makeText(this, "此闹钟已过期，不可关闭", Toast.LENGTH_LONG).show();
                    } else {
                        ClockManager.getInstance().turnOffClock(clock);
                        closeView.setText(R.string.start_clock);
                        closeView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_details_pause_press), null, null);
                    }
                }
                finish();
                break;
            case R.id.tv_nav_right:
                // The brief is cut to 100 characters plus an ellipsis, so a 150-character brief
                // becomes 103 characters, and the link carries the card id. loadImageSync blocks
                // until the logo bitmap is loaded, before ShareHelper receives it.
                String title = clock.getTitle();
                String content = clock.getBrief();
                String contentUrl = "http://clockapp.example/clock/page/shareto?id=" + clock.getCardId().longValue();
                String logo = "http://clockapp.example" + clock.getLogo();
                Bitmap logoBmp = ImageLoader.getInstance().loadImageSync(logo);
                ShareHelper.share(this, title, content.length() > 100 ? (content.substring(0, 100) + "...") : content, contentUrl, logoBmp);
                break;
        }
    }

    /**
     * Reacts only to request code 104 with RESULT_OK. A return type of 1 or 3 in the result Intent
     * closes this screen; any other value, including the default 0 when the extra is missing,
     * keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (104 == requestCode
                && Activity.RESULT_OK == resultCode) {

            int returnType = data.getIntExtra("intent_extra_card_return_type", 0);
            if (returnType == 1
                    || returnType == 3) {
                finish();
            }
        }
    }
}
