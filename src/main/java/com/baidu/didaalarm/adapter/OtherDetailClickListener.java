/*
 * Opens the detail screen for a row of the other-remind list, passing false as the third argument.
 * Only clocks of type 4 or lower log the event and navigate; higher types do nothing.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.mobstat.StatService;

final class OtherDetailClickListener implements android.view.View.OnClickListener {

    final OtherRemindAdapter adapter;
    private final Clock     clock;

    OtherDetailClickListener(OtherRemindAdapter otherRemindAdapter, Clock clock) {
        adapter = otherRemindAdapter;
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        if (clock.getClockType() <= 4) {
            StatService.onEvent(adapter.context, "RemindOtherAd_detail", adapter.context.getString(R.string.RemindOtherAd_detail));
            ActivityRouter.getInstance().startAlarmDetail((Context)adapter.context, clock.getId(), false);
        } else {
            clock.getClockType();
        }

    }

}
