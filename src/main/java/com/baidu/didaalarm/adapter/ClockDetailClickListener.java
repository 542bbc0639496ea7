/*
 * Opens the detail screen for one clock row when it is tapped, after logging an analytics event
 * through the adapter's context.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.mobstat.StatService;

final class ClockDetailClickListener implements android.view.View.OnClickListener {

    final ClockListAdapter2 adapter;
    private final Clock clock;

    ClockDetailClickListener(ClockListAdapter2 clockListAdapter2, Clock clock) {
        adapter = clockListAdapter2;
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(adapter.context, "MyReminderAd_startDetail", adapter.context.getString(R.string.MyReminderAd_startDetail));
        // Passes true as the third argument, while the other-remind list's detail listener passes
        // false into the same router call.
        ActivityRouter.getInstance().startAlarmDetail((Context)adapter.context, clock.getId(), true);

    }
    
}
