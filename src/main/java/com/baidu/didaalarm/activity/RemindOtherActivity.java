/*
 * Lists the clocks the user set for other people and loads older ones in pages as the user scrolls
 * to the bottom. onCreate loads the first batch into OtherRemindAdapter, attaches a footer when
 * that batch is large, and shows either the network tip, the empty tip or the list. When online,
 * it also asks ClockManager.fetchClockStatuses to report to a RemindOtherDataListener, which can
 * call showData, showEmptyState and removeFooter. onScrollStateChanged appends clocks created
 * before the last one shown. onRestart reloads the first batch into the same list.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.OtherRemindAdapter;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

public class RemindOtherActivity extends Activity implements AbsListView.OnScrollListener {
    private View footerView;

    ListView listView;
    RelativeLayout emptyTipLayout;
    RelativeLayout netTipLayout;

    /**
     * Raw list shared with the adapter; pages are appended to it in place, so the adapter sees new
     * rows after notifyDataSetChanged.
     */
    ArrayList clocks;
    OtherRemindAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remind_other);

        // 初始化相关组件
        listView = (ListView) findViewById(R.id.remindother_lv);

        listView.setOnScrollListener(this);

        clocks = ClockManager.getInstance().getClocksToOthers();

        footerView = View.inflate(this, R.layout.activity_main_item_foot_view, null);
        // The footer is attached only when the first batch holds 15 or more clocks; below that,
        // removeFooter finds no footer and does nothing.
        if (clocks.size() >= 15) {
            listView.addFooterView(footerView);
        } else {
            removeFooter();
        }

        adapter = new OtherRemindAdapter(this, clocks);
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        NavBar.showTitle(this, R.string.remind_other_history);
        netTipLayout = (RelativeLayout) findViewById(R.id.net_tip);
        emptyTipLayout = (RelativeLayout) findViewById(R.id.empty_tip);
        // Opening this screen clears the "is_new_status_change" preference flag.
        PreferenceUtil.putBoolean("is_new_status_change", false);
        // Offline, only the network tip is shown and no status fetch is started.
        if (!NetworkUtil.isNetworkAvailable()) {
            emptyTipLayout.setVisibility(View.GONE);
            netTipLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // For an unregistered user the empty tip is shown, yet the status fetch below still
            // runs.
            if (!UserAccount.isRegistered()) {
                showEmptyState();
            }
            ClockManager.getInstance().fetchClockStatuses(new RemindOtherDataListener(this));
        }

        com.baidu.mobstat.StatService.onEvent(this, "RemindOther_onCreate", this.getString(R.string.RemindOther_onCreate));
    }

    void removeFooter() {
        // The footer count is checked first, so calling this without an attached footer is a
        // no-op.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 显示数据
     */
    static void showData(RemindOtherActivity activity) {
        activity.emptyTipLayout.setVisibility(View.GONE);
        activity.netTipLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空数据提示
     */
    final void showEmptyState() {
        emptyTipLayout.setVisibility(View.VISIBLE);
        netTipLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Fires when the last adapter position is visible and the list holds at least as
                // many clocks as there are child views. getCount includes the footer, so 20 clocks
                // plus a footer give a count of 21, and position 20 must be visible.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)
                        && clocks.size() >= view.getChildCount()) {

                    // When the loaded count equals ClockManager's total, nothing is left to load,
                    // so the footer is removed and break leaves the switch.
                    if (clocks.size() == ClockManager.getInstance().getClocksToOthersCount()) {
                        removeFooter();
                        break;
                    }

                    // Paging stops once 100 clocks are held. Each page asks for the clocks created
                    // before the create time of the last clock in the list.
                    if (clocks.size() < 100) {
                        ArrayList<Clock> dataSet = ClockManager.getInstance()
                                .getClocksToOthersBefore(
                                        ((Clock) clocks.get(clocks.size() - 1)).getCreateTime().longValue());
                        if (footerView != null) {
                            footerView.setVisibility(View.GONE);
                        }

                        clocks.addAll(dataSet);
                        adapter.notifyDataSetChanged();
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null && clocks != null) {
            clocks.clear();
            // The same list object is refilled with the first batch, so the adapter keeps its
            // reference; pages added by scrolling are dropped.
            clocks.addAll(ClockManager.getInstance().getClocksToOthers());
            adapter.notifyDataSetChanged();
        }
    }
}
