/*
 * Shows the action dialog for a row of the other-remind list. Delete is always wired; resend is
 * wired only for clocks not yet synced.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class OtherLongClickListener implements android.view.View.OnLongClickListener {

    final OtherRemindAdapter adapter;
    private final Clock     clock;
    private final int       position;

    OtherLongClickListener(OtherRemindAdapter otherRemindAdapter, int pos, Clock clock) {
        adapter = otherRemindAdapter;
        position = pos;
        this.clock = clock;
    }

    @Override
    public boolean onLongClick(View v) {
        // 生成对话框
        final ConfirmDialog confirm = new ConfirmDialog(adapter.context, R.layout.dialog_delete_resend_clock); // 删除确认对话框

        // 删除补救提醒的方法
        confirm.findViewById(R.id.delete_clock).setOnClickListener(
                new OtherDeleteClickListener(adapter, clock, position, confirm));

        //上传闹钟，保证顺利同步至server
        if (clock.getIsSync() == 0) {
            // Resend is made visible only when getIsSync is 0; otherwise the dialog layout decides
            // its visibility.
            confirm.findViewById(R.id.resend_clock).setVisibility(View.VISIBLE);
            confirm.findViewById(R.id.resend_clock).setOnClickListener(
                    new OtherResendClickListener(adapter, confirm, clock));
        }

        // 显示确认对话框
        confirm.show();

        // Returning true consumes the long press, so the row's detail tap does not also fire on
        // release.
        return true;

    }

}
