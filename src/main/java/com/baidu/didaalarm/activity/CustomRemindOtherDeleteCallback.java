/*
 * Confirms deleting a reminder set for someone else: it updates the first owner's status, deletes
 * the clock, then closes the detail page.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.widget.DialogCallback;

final class CustomRemindOtherDeleteCallback implements DialogCallback {
	
	final CustomRemindOtherDetailActivity activity;
    CustomRemindOtherDeleteCallback(CustomRemindOtherDetailActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ClockOwnerManager.getInstance();
        activity.getApplicationContext();
        // get(0) needs at least one owner entry; the status is set to 3 before deleteClock runs.
        ClockOwnerManager.updateStatus(
                activity.clock.getClockOwner().get(0),
                3);
        ClockManager.getInstance().deleteClock(activity.clock);
        activity.finish();
    }

    /**
     * Cancelling leaves the clock and its owner unchanged.
     */
    @Override
    public final void onCancel() {
    }
}
