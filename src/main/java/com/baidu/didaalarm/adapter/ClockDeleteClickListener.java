/*
 * Handles the delete button in the clock list's long-press dialog. It sets the clock's first owner
 * to status 3, records an analytics event and deletes the clock through ClockManager. It then
 * removes the clock from the adapter's shared list, along with its date header when no other clock
 * remains under that header, and closes the dialog. The adapter, row position and dialog are
 * captured when ClockLongClickListener builds the dialog, so the position is the one the row had
 * when it was last bound.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.mobstat.StatService;

final class ClockDeleteClickListener implements android.view.View.OnClickListener {

    final ClockListAdapter2 adapter;
    private final Clock     clock;
    private final int       position;
    private final ConfirmDialog confirm;

    ClockDeleteClickListener(ClockListAdapter2 clockListAdapter2, Clock clock, int pos, ConfirmDialog dialog) {
        adapter = clockListAdapter2;

        this.clock = clock;
        position = pos;
        confirm = dialog;
    }

    @Override
    public void onClick(View v) {
        // 删除补救提醒的方法
        ClockOwnerManager.getInstance()
                         .updateStatus((ClockOwner) clock.getClockOwner().get(0), 3);
        // Expects the clock to have at least one owner entry, since get(0) above is called without
        // a check.
        StatService.onEvent(adapter.context, "MyReminderAd_longClick", adapter.context.getString(R.string.MyReminderAd_longClick));
        ClockManager.getInstance().deleteClock(clock);
        int size = adapter.clocks.size();
        // A header sits right before this clock and is left empty when the next row is also a
        // header or this clock is the last row. For example, in [D, C, D, C2], deleting C at 1
        // finds headers at 0 and 2, so index 0 goes.
        if (position > 0 && ((((Clock) adapter.clocks.get(position - 1)).getViewType() == 0 && position < size - 1
                && ((Clock) adapter.clocks.get(position + 1)).getViewType() == 0)
                || (position == size - 1 && ((Clock) adapter.clocks.get(position - 1)).getViewType() == 0))) {
            adapter.clocks.remove(position - 1);   // 删除一条闹钟，删除一个date字段。
        }
        // Removal by object rather than index, so the shift caused by dropping the header just
        // above cannot remove the wrong row.
        adapter.clocks.remove(clock);
        // Longer lists redraw here, where the adapter's override also strips a trailing header.
        // Shorter ones hand the refresh to the owner's listener.
        if(adapter.clocks.size() > 15) {
            /*
             * 如果列表中的数据多于15条，则刷新数据表；
             * 否则回调onListChanged，由其自行刷新
             */
            adapter.notifyDataSetChanged();
        } else if (adapter.clocks.size() <= 15){
            adapter.listener.onListChanged();
        }
        confirm.dismiss();
    }
}
