/*
 * Handles the resend button: it closes the dialog and asks ClockManager to resend the clock by its
 * server id. It passes a ResendResponseHandler that keeps this listener, so the reply can reach
 * the adapter.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class OtherResendClickListener implements android.view.View.OnClickListener {

    final OtherRemindAdapter adapter;
    private final ConfirmDialog confirm;
    private final Clock     clock;

    OtherResendClickListener(OtherRemindAdapter otherRemindAdapter, ConfirmDialog confirm2, Clock clock) {
        adapter = otherRemindAdapter;
        confirm = confirm2;
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        // 关闭询问框
        confirm.dismiss();

        // 再次上传，并根据返回结果更新status
        ClockManager.getInstance().resendClock(clock.getServerId(), new ResendResponseHandler(this, clock));

    }
}
