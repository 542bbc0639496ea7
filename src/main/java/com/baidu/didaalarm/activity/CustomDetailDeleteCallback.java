/*
 * Runs when the user confirms deleting a custom reminder from its detail page: it updates the
 * clock's owner status, deletes the clock, then closes the page.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.widget.DialogCallback;

/**
 * 自定义提醒详情页的删除确认回调
 * 
 */
final class CustomDetailDeleteCallback implements DialogCallback {
	
	final CustomDetailActivity activity;
    CustomDetailDeleteCallback(CustomDetailActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ClockOwnerManager.getInstance();
        activity.getApplicationContext();
        // Reads the first entry of the clock's owner list, so the clock must have at least one
        // owner; the status is set to 3 before the clock is deleted.
        ClockOwnerManager.updateStatus(
                activity.clock.getClockOwner().get(0),
                3);
        ClockManager.getInstance().deleteClock(activity.clock);
        activity.finish();
    }

    /**
     * Cancelling leaves the clock untouched.
     */
    @Override
    public final void onCancel() {
    }
}
