/*
 * Shows the alarms that were missed, grouped by day, and marks them handled when the screen
 * closes. onCreate flattens ClockManager's day-to-clocks map into one list for ClockListAdapter.
 * In that list each day with at least one missed clock gets a built header Clock with view type 0,
 * followed by that day's clocks. finish() then empties the missed-clock table and writes every
 * list entry whose view type is 1 back to the clock table with its alarm flag set, so the header
 * rows are never saved.
 */
package com.baidu.didaalarm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.ClockListAdapter;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.rp.lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MissRemindActivity extends BaseActivity {
    private TextView numberText;
    private ListView listView;
    private TextView gotItButton;

    /**
     * Flat list shared with the adapter and with finish(). Two days with 2 and 3 missed clocks
     * give 2 headers plus 5 clocks, 7 entries in all.
     */
    List<Clock> clocks = new ArrayList<Clock>();
    private ClockListAdapter adapter = null;
    private Map<Calendar, List<Clock>> alarmsByDate = null;
    private int missedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_miss_remind);

        // 初始化相关组件
        numberText = (TextView) this.findViewById(R.id.miss_remind_num);
        listView = (ListView) this.findViewById(R.id.miss_remind_listview);
        gotItButton = (TextView) this.findViewById(R.id.miss_remind_got_it);

        gotItButton.setOnClickListener(new MissRemindCloseListener(this));

        listView.setOnItemClickListener(new MissRemindItemClickListener(this));

        clocks.clear();
        // Keys are days and values the clocks missed on them; days with an empty list are skipped
        // below, so no header appears without rows under it.
        alarmsByDate = ClockManager.getInstance().getMissedClockMap();

        for (Map.Entry<Calendar, List<Clock>> entry : alarmsByDate.entrySet()) {
            Calendar cal = (Calendar) entry.getKey();
            List<Clock> missedClocks = (List<Clock>) entry.getValue();
            if (missedClocks.size() > 0) {
                // Header row: its only content is the day's date text, and view type 0 lets both
                // the adapter and finish() tell it apart from real clocks.
                Clock headerClock = new Clock();
                headerClock.setViewAlarmDate(DateUtils2.formatWithPattern(cal.getTimeInMillis(),
                        "yyyy-MM-dd"));
                headerClock.setViewType(0);
                headerClock.setCalcStatus(0);
                headerClock.setIsAvailable(1);
                headerClock.setClockType(1);
                clocks.add(headerClock);
                clocks.addAll(missedClocks);
                // Headers are not counted, so the 7-entry example above reports 5.
                missedCount += missedClocks.size();
            }
        }

        adapter = new ClockListAdapter(this, clocks);
        listView.setAdapter(adapter);

        // With nothing to show the screen closes at once, which also clears the missed-clock table
        // through the overridden finish().
        if (missedCount <= 0) {
            finish();
        }

        String numberStr = String.format(getResources().getString(
                R.string.miss_remind_number), missedCount);
        numberText.setText(numberStr);

        super.onCreate(savedInstanceState);

        com.baidu.mobstat.StatService.onEvent(this, "MissRemind_onCreate", this.getString(R.string.MissRemind_onCreate));
    }

    @Override
    public void finish() {

        // 删除漏提醒表
        DaoMaster.getDefaultDaoSession(getApplicationContext()).getMissedClockDao().deleteAll();

        List<Clock> updatedClocks = new ArrayList<Clock>();
        if (clocks != null && clocks.size() > 0) {
            for (int i = 0; i < clocks.size(); i++) {
                // Only entries with view type 1 are collected; the type-0 headers built in
                // onCreate are left out.
                if (clocks.get(i).getViewType().intValue() == 1) {
                    clocks.get(i).setIsAlarm(1);
                    updatedClocks.add(clocks.get(i));
                }
            }

            // 批量更新闹钟列表
            DaoMaster.getDefaultDaoSession(getApplicationContext()).getClockDao().updateInTx(updatedClocks);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        MissRemindActivity.this.finish();
        super.onBackPressed();
    }

}
