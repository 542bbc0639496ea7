/*
 * Opens the detail screen for a reminder sent to others when its row is tapped. Before that, it
 * clears the clock's change flag and records an analytics event.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;

final class ClockClickListener implements View.OnClickListener {
	final ClockListAdapter3 adapter;
    @SuppressWarnings("all")
	private final Clock clock;

    ClockClickListener(ClockListAdapter3 adapter, Clock clock) {
		this.adapter = adapter;
		this.clock = clock;
	}

	@Override
	public void onClick(View v) {
		// Only a flag of 1 is cleared and saved, so rows already seen cause no write; the cleared
		// flag hides the row's dot on the next redraw.
		if (1 == clock.getNewChange()) {
			clock.setNewChange(0);
			clock.update();
		}

		com.baidu.mobstat.StatService.onEvent(adapter.context, "RemindOtherAd_detail",
				adapter.context.getString(R.string.RemindOtherAd_detail));

        ActivityRouter.getInstance().startRemindOtherDetail(adapter.context, clock.getId());
	}
}
