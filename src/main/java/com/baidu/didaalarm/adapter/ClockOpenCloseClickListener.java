package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.mobstat.StatService;

final class ClockOpenCloseClickListener implements android.view.View.OnClickListener {

    final ClockListAdapter2 adapter;
    private final ConfirmDialog confirm;
    private final Clock     clock;

    ClockOpenCloseClickListener(ClockListAdapter2 clockListAdapter2, ConfirmDialog confirm2,
            Clock clock) {
        adapter = clockListAdapter2;
        confirm = confirm2;
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        // 打开/关闭补救提醒
        StatService.onEvent(adapter.context, "MyReminderAd_longClick_open_close",
                adapter.context.getString(R.string.MyReminderAd_longClick_open_close));
        confirm.dismiss();
        // 0 is turned on, any other value off. Both store the change and reschedule the next
        // alarm before the redraw, so the row shows the new state.
        if (clock.getIsAvailable() == 0) {
            ClockManager.turnOnClock(clock);
        } else {
            ClockManager.turnOffClock(clock);
        }
        adapter.notifyDataSetChanged();

    }
}
