/*
 * Builds and shows the per-clock action dialog on a long press, wiring its delete, edit and
 * open/close buttons to listeners that share this adapter, clock and dialog. Edit appears only for
 * available clocks, and open/close is hidden for template id 5. The open/close label flips between
 * open and close according to the availability flag.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class ClockLongClickListener implements android.view.View.OnLongClickListener {

    final ClockListAdapter2 adapter;
    private final Clock     clock;
    private final int       position;

    ClockLongClickListener(ClockListAdapter2 clockListAdapter2, int pos, Clock clock) {
        adapter = clockListAdapter2;
        position = pos;
        this.clock = clock;
    }

    @Override
    public boolean onLongClick(View v) {
        // No dialog is shown when the shared list is empty.
        if (adapter.clocks.size() != 0) {
            final ConfirmDialog confirm = new ConfirmDialog(adapter.context, R.layout.dialog_delete_openorclose_clock); // 删除确认对话框

            // 删除补救提醒的方法
            confirm.findViewById(R.id.tv_delete_clock).setOnClickListener(new ClockDeleteClickListener(adapter, clock, position, confirm));

            TextView editTv = ((TextView) confirm.findViewById(R.id.tv_edit_clock));
            editTv.setVisibility((clock.getIsAvailable() == 1) ? View.VISIBLE : View.GONE);
            editTv.setOnClickListener(new ClockEditClickListener(adapter, confirm, clock));

            TextView openOrCloseTv = ((TextView) confirm.findViewById(R.id.tv_close_clock));
            openOrCloseTv.setVisibility((clock.getTemplateId() != 5L) ? View.VISIBLE : View.GONE);
            openOrCloseTv.setText(clock.getIsAvailable() == 0 ? R.string.open_clock : R.string.close_clock);
            openOrCloseTv.setOnClickListener(new ClockOpenCloseClickListener(adapter, confirm, clock));

            confirm.show();
        }
        // Returning false leaves the long press unconsumed, so the row's tap listener may still
        // fire when the finger lifts.
        return false;
    }
    
}
