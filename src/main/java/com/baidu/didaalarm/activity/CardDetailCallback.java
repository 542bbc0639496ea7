/*
 * Dialog callback for the card detail screen. On confirm it sets the clock's first owner to status
 * 3, deletes the clock through ClockManager and finishes the activity. Cancel does nothing.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.widget.DialogCallback;

final class CardDetailCallback implements DialogCallback {
    final CardDetailActivity activity;

    CardDetailCallback(CardDetailActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        ClockOwnerManager.getInstance();
        activity.getApplicationContext();
        // Needs the clock to have at least one owner, since get(0) throws on an empty owner list.
        ClockOwnerManager.updateStatus(
                (ClockOwner) activity.clock.getClockOwner().get(0),
                3);
        ClockManager.getInstance().deleteClock(activity.clock);
        activity.finish();
    }

}
