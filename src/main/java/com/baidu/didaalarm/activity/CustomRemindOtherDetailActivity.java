/*
 * Shows an alarm set for other people: its time, repeat text, banner, memo and the list of its
 * other owners, with buttons to edit, delete or switch it on and off. onCreate reads the alarm id
 * from the intent once, loads the clock and builds the owner list. onResume reloads the clock by
 * that stored id and refreshes the rest of the page. onClick handles the buttons against the clock
 * field that onResume last loaded.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ClockOwnerAdapter;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.ListViewForInterScrollView;
import com.baidu.didaalarm.widget.NumberView;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p/>
 * 定制闹钟详情
 */
public class CustomRemindOtherDetailActivity extends BaseActivity implements View.OnClickListener
{

    private Long alarmId;
    private ClockDao clockDao;
    private TextView titleView; // 备注标题

    private TextView closeClockView;

    private TextView nextAlarmTimeView;
    private NumberView timeView;
    private TextView periodView;
    private TextView noonView;
    private TextView divideView;
    private TextView memoView;


    private TextView editView;
    private TextView deleteView;

    private TextView closeView;
    Clock clock;
    private boolean editMode;
    private List clocks = new ArrayList();
    private RelativeLayout topLayout;

    private ClockOwnerAdapter ownerAdapter;
    private ListViewForInterScrollView ownerListView;

    @Override
    protected void onCreate(Bundle bundle)
    {
        // 锁屏时也显示，并点亮屏幕、保持常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        setContentView(R.layout.activity_defined_remind_other_detail);

        // The id is read only here and kept for onResume; a missing extra gives -1.
        alarmId = getIntent().getLongExtra("intent_extra_alarm_id", -1);
        NavBar.showTitle(CustomRemindOtherDetailActivity.this, R.string.define_detail);

        topLayout = (RelativeLayout)findViewById(R.id.dtail_top);
        titleView = (TextView) findViewById(R.id.defined_title);
        closeClockView = (TextView) findViewById(R.id.defined_close_clock);


        nextAlarmTimeView = (TextView) findViewById(R.id.next_alarm_time);
        timeView = (NumberView)findViewById(R.id.defined_time);
        periodView = (TextView) findViewById(R.id.defined_period);
        noonView = (TextView) findViewById(R.id.defined_noon);
        divideView = (TextView) findViewById(R.id.defined_divide);
        memoView = (TextView) findViewById(R.id.defined_text);
        editView = (TextView) findViewById(R.id.clock_edit);

        deleteView = (TextView) findViewById(R.id.clock_delete);
        closeView = (TextView) findViewById(R.id.clock_close);

        // The clock is loaded here to build the owner list; onResume loads it again but does not
        // rebuild the list.
        clock = DaoMaster.getDefaultDaoSession(CustomRemindOtherDetailActivity.this).getClockDao().load(alarmId);

        ownerListView = (ListViewForInterScrollView) findViewById(R.id.remindotherlst_detail_lv);
        List clockOwners = clock.getClockOwnerWithoutSelf();
        // The adapter is attached only when there are other owners. The scroll view then moves 20
        // pixels down from the top.
        if (clockOwners != null && !clockOwners.isEmpty()) {
            ownerAdapter = new ClockOwnerAdapter(CustomRemindOtherDetailActivity.this, clockOwners);
            ownerListView.setAdapter(ownerAdapter);
            ownerAdapter.notifyDataSetChanged();

            ScrollView scrollView = (ScrollView)findViewById(R.id.detail_date_scrollview);
            scrollView.smoothScrollTo(0, 20);
        }

        closeClockView.setOnClickListener(this);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        super.onCreate(bundle);
    }

    @Override
    protected void onResume()
    {

        clockDao = DaoMaster.getDefaultDaoSession(CustomRemindOtherDetailActivity.this).getClockDao();

        // Edit mode is read from the intent on every resume, while the id comes from onCreate.
        this.editMode = getIntent().getBooleanExtra("intent_extra_alarm_edit", false);

        clock = clockDao.load(alarmId);

        // The banner is stored as a string holding a drawable resource id; Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        topLayout.setBackgroundResource(Integer.valueOf(clock.getBanner()));
        timeView.setTimeText(AlarmScheduler.getInstance().getTimeText(clock));
        noonView.setText(AlarmScheduler.getInstance().getAmPm(clock));
        periodView.setText(AlarmScheduler.getInstance().getRepeatText(clock));

        // Template 5 hides the divider, and every other template shows it.
        if (clock.getTemplateId() == 5L) {
            divideView.setVisibility(View.GONE);
        }
        else {
            divideView.setVisibility(View.VISIBLE);
        }

        titleView.setText(clock.getTitle());
        Calendar clockCal = Calendar.getInstance();
        clockCal.setTimeInMillis(clock.getAlarmDateTime());

        Calendar nextAlarmCal = Calendar.getInstance();
        // The next-alarm row appears only while the alarm time lies after the current time;
        // otherwise it is hidden.
        if (clock.getAlarmDateTime() != null && nextAlarmCal.before(clockCal)) {
            String nextAlarmDateTime = DateUtils2.formatWithPattern(clock.getAlarmDateTime(), "yyyy-MM-dd HH:mm");
            nextAlarmTimeView.setText(nextAlarmDateTime);
            findViewById(R.id.next_alarm).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.next_alarm).setVisibility(View.GONE);
        }

        if (clock.getMemoWord() != null && clock.getMemoWord().length() > 0) {
            // The eight leading spaces indent the memo's first line; a null or empty memo hides
            // the memo section.
            memoView.setText("        " + clock.getMemoWord()); // 备注
            findViewById(R.id.defined_beizhu).setVisibility(View.VISIBLE);
        }
        else
            findViewById(R.id.defined_beizhu).setVisibility(View.GONE);

        // Edit mode reveals the edit bar and hides the close controls; when it is false the
        // layout's visibility is left alone.
        if (editMode)
        {
            findViewById(R.id.defined_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.defined_title_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.defined_close_clock).setVisibility(View.GONE);
            findViewById(R.id.defined_close_clock_layout).setVisibility(View.GONE);
            findViewById(R.id.defined_close_all).setVisibility(View.GONE);
        }
        // isAvailable 0 (off) makes the button offer "start" and 1 (on) makes it offer "stop";
        // other values leave the button unchanged.
        if( clock.getIsAvailable() == 0  ){
            closeView.setText(R.string.start_clock);
            closeView.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.drawable.ic_details_pause_press), null, null);
        }
        else if( clock.getIsAvailable() == 1 ){
            closeView.setText(R.string.stop_clock);
            closeView.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.drawable.ic_details_pause), null, null);
        }

        super.onResume();
    }


    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {

            case R.id.defined_close_clock:
                finish();
                break;
            case R.id.defined_close_all:
                // Marks each clock in the list as alarming before closing the page.
                if (clocks != null && clocks.size() > 0) {
                    for (int i = 0; i < clocks.size(); i++) {
                        Clock clock = (Clock) clocks.get(i);
                        ClockManager.getInstance().markAlarming(clock);
                    }
                }
                finish();
                break;

            case R.id.clock_edit:
                ActivityRouter.getInstance().startEditActivity(this, clock);
                break;
            case R.id.clock_delete:
                // Deletion waits for the user to confirm in the dialog, whose callback gets this
                // activity.
                new ConfirmDialog(this, R.string.confirm_delete_remind, new CustomRemindOtherDeleteCallback(this)).show();
                break;
            // If the alarm is off, it is switched on and the text from turnOnClock is shown in the
            // next-alarm view. If it is on and its time has already passed, a toast refuses to
            // switch it off. Otherwise it is switched off. The page then closes whatever happened.
            case R.id.clock_close:
                Calendar closeClockToday = Calendar.getInstance();
                Calendar closeClockAlarmCal = Calendar.getInstance();
                closeClockAlarmCal.setTimeInMillis(clock.getAlarmDateTime());

                if( clock.getIsAvailable()  == 0  ){
                    nextAlarmTimeView.setText(ClockManager.getInstance().turnOnClock(clock));
                    closeView.setText(R.string.stop_clock);
                    Drawable drawable = this.getResources().getDrawable(R.drawable.ic_details_pause);
                    closeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable ,null,null);

                } else if( clock.getIsAvailable() == 1 ){
                    if( clock.getAlarmDateTime() != null  && closeClockToday.after(closeClockAlarmCal) ){
                        Toast.makeText(this,"此闹钟已过期，不可关闭",Toast.LENGTH_LONG).show();
                    } else {
                        ClockManager.getInstance().turnOffClock(clock);
                        closeView.setText(R.string.start_clock);
                        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_details_pause_press);
                        closeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable ,null,null);
                    }
                }

                finish();
                break;
        }

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        // Request code 104 with RESULT_OK closes the page when the returned type is 1 or 3; a
        // missing extra reads as 0 and keeps the page open.
        if (104 == requestCode && Activity.RESULT_OK == resultCode) {
            int closeStatus = data.getIntExtra("intent_extra_card_return_type", 0);
            if (closeStatus == 1
                    || closeStatus == 3) {
                finish();
            }
        }
    }

}
