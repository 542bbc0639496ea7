/*
 * Handles delete in the other-remind list's dialog. It records an event, sets the clock's first
 * owner to status 4 and deletes the clock. It then removes the clock from the shared list,
 * together with any date header left without clocks, before redrawing and closing the dialog.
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

final class OtherDeleteClickListener implements android.view.View.OnClickListener {

    final OtherRemindAdapter adapter;
    private final Clock     clock;
    private final int       position;
    private final ConfirmDialog confirm;

    OtherDeleteClickListener(OtherRemindAdapter otherRemindAdapter, Clock clock2, int position2,
            ConfirmDialog confirm2) {
        adapter = otherRemindAdapter;
        clock = clock2;
        position = position2;
        confirm = confirm2;
    }

    @Override
    public void onClick(View v) {
        // 删除补救提醒的方法
        StatService.onEvent(adapter.context, "RemindOtherAd_longCl_delete",
                adapter.context.getString(R.string.RemindOtherAd_longCl_delete));
        ClockOwnerManager.getInstance().updateStatus((ClockOwner) clock.getClockOwner().get(0), 4);
        ClockManager.getInstance().deleteClock(clock);
        // Uses the same empty-header test as the clock list. For example, in [D, C], deleting C at
        // 1 finds it is the last row under the header at 0, so the header goes too.
        if (position > 0 && ((((Clock) adapter.clocks.get(position - 1)).getViewType() == 0 && position < adapter.clocks.size() - 1
                && ((Clock) adapter.clocks.get(position + 1)).getViewType() == 0)
                || (position == adapter.clocks.size() - 1 && ((Clock) adapter.clocks.get(position - 1)).getViewType() == 0))) {
            adapter.clocks.remove(position - 1);   // 删除一条闹钟，删除一个date字段。
        }
        // Removed by object, so the index shift from dropping the header does not matter.
        adapter.clocks.remove(clock);
        // Always redraws directly; the adapter's override removes a header left at the end.
        adapter.notifyDataSetChanged();
        confirm.dismiss();
    }
}
