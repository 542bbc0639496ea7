/*
 * Closes the long-press dialog and asks ClockManager to resend the clock by its server id. The
 * attached ResendCallback updates the row when the reply arrives.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class ResendClickListener implements View.OnClickListener {
	final ClockListAdapter3 adapter;
	private final ConfirmDialog dialog;
    @SuppressWarnings("all")
	private final Clock clock;

	ResendClickListener(ClockListAdapter3 adapter, ConfirmDialog dialog, Clock clock) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.clock = clock;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes at once, whatever the outcome of the request.
		dialog.dismiss();
		ClockManager.getInstance().resendClock(clock.getServerId(),
				new ResendCallback(this, clock));
	}
}
