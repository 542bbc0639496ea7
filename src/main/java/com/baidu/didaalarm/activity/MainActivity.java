package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ClockListAdapter2;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.utils.AppUpdater;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.baiduASRDigitalDialog.BaiduASRDigitalDialog;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.AppInfo;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

/**
 * The home screen: the list of my reminders under their day headers, 15 at a time, and the
 * buttons to the screens that only it opens.
 */
public class MainActivity extends BaseActivity implements AbsListView.OnScrollListener {
    ListView listView;
    /** First-visit hint, shown once by message 4. */
    ConfirmDialog toolTipView;

    private ArrayList clocks;
    private ClockListAdapter2 adapter;
    private MainMessageHandler handler;
    private View newStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = (ListView) findViewById(R.id.lv_clocks);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setOnScrollListener(this);
        clocks = new ArrayList();
        adapter = new ClockListAdapter2(this, clocks, new MainAdapterCallback(this));
        listView.setAdapter(adapter);
        newStatusView = findViewById(R.id.tv_new_status);

        toolTipView = new ConfirmDialog(this, R.layout.dialog_main_tip, (byte) 0);
        toolTipView.findViewById(R.id.ll_tip).setOnClickListener(new MainDismissDialogListener(this, toolTipView));

        // messages 1001/1002 from ClockManager and 1003 from the notifier come here
        handler = new MainMessageHandler(this);
        ClockManager.init(handler);
        new Thread(new MainInitializeRunnable(this), "main-init").start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.background);
        ((View) listView.getParent()).setBackgroundDrawable(backgrounds
                .getDrawable(PreferenceUtil.getInt("back_ground_2", 0)));
        backgrounds.recycle();
        refreshList();
        onNewStatusChanged();
        listView.post(new MainPostRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 103: a phone was bound in the settings, so the reminders friends sent can be pulled now
        if (resultCode == 103) {
            ClockManager.getInstance().fetchClockList(new MainRefreshCallback(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** MainInitializeRunnable's thread: pulls the reminders friends sent (logged in and online). */
    void prepareStartup() {
        ClockManager.getInstance().fetchClockList(new MainRefreshCallback(this));
    }

    /** The latest announcement; its dialog follows on the main thread. */
    void loadStartupData() {
        new MainActiveCheckTask(this);
    }

    void checkStartupConfig() {
        if (PreferenceUtil.getBoolean("is_first_to_home", true)) {
            handler.sendEmptyMessage(4);
        }
        if (!"googleplay".equals(AppInfo.getChannel())) {
            AppUpdater.getInstance(this).checkUpdate();
        }
    }

    /** The expired day headers are gone by now: redraw the list. */
    void finishStartup() {
        handler.sendEmptyMessage(1);
    }

    /** Reloads the reminders, as far down as the list was scrolled. */
    void refreshList() {
        ArrayList loaded = clocks.size() > 15
                ? ClockManager.getMyClocksUntil(((Clock) clocks.get(clocks.size() - 1)).getAlarmDateTime())
                : ClockManager.getMyClocks();
        clocks.clear();
        clocks.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    /** Message 2: a reminder's status changed. */
    void handleStatusMessage() {
        refreshList();
        onNewStatusChanged();
    }

    /** A pull from the server is done, or a friend's reminder arrived (message 1001). */
    void onTaskComplete() {
        refreshList();
    }

    /**
     * The speech dialog saved the reminder it heard, or a reminder from a business number was
     * accepted (message 1002): redraw the list.
     */
    void onVoiceFinished() {
        refreshList();
    }

    /** Marks the remind-others button while a status change of a reminder I sent is unseen. */
    void onNewStatusChanged() {
        newStatusView.setVisibility(PreferenceUtil.getBoolean("is_new_status_change", false) ? View.VISIBLE
                : View.GONE);
    }

    /** After layout: shows the reminder created in the last seconds (else the top of the list). */
    void afterPost() {
        handler.post(new MainSelectRunnable(this, ClockManager.getCreatedClockIndex()));
    }

    void showActiveDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.layout.dialog_confirm_cancel);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(PreferenceUtil.getString("active_title"));
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(PreferenceUtil.getString("active_description"));
        Button open = (Button) dialog.findViewById(R.id.btn_ok);
        open.setText(R.string.active_open);
        open.setOnClickListener(new MainActiveOpenListener(this, dialog));
        Button close = (Button) dialog.findViewById(R.id.btn_cancel);
        close.setText(R.string.active_close);
        close.setOnClickListener(new MainDismissDialogListener(this, dialog));
        dialog.show();
    }

    public void addAlarm(View v) {
        startActivityForResult(new Intent(this, AlarmMyselfActivity.class), 104);
    }

    public void openCalendar(View v) {
        startActivity(new Intent(this, MonthCalendarActivity.class));
    }

    public void remindOther(View v) {
        startActivity(new Intent(this, AlarmOtherActivity.class));
    }

    public void openSetting(View v) {
        startActivityForResult(new Intent(this, SettingActivity.class), 1);
    }

    /** The voice button: the speech dialog, which tells MainVoiceRecognitionCallback when it is done. */
    public void startVoice(View v) {
        new BaiduASRDigitalDialog(this, new MainVoiceRecognitionCallback(this)).show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // at the end of the list: the next reminders after the last one shown
        if (scrollState == SCROLL_STATE_IDLE && !clocks.isEmpty()
                && view.getLastVisiblePosition() == view.getCount() - 1
                && clocks.size() < ClockManager.getMyClockCount()) {
            clocks.addAll(ClockManager.getMyClocksAfter(((Clock) clocks.get(clocks.size() - 1)).getAlarmDateTime()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
