/*
 * Saves the countdown built on the template screen and opens its detail screen. ensureClock must
 * run first because it fills activity.clock, which the manager then saves and whose id goes into
 * the intent.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.didaalarm.manager.ClockManager;

final class CountdownSaveClickListener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownSaveClickListener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.ensureClock();
        ClockManager.getInstance().saveClock(activity.clock, null, null);
        Intent intent = new Intent();
        intent.setClass(activity, CountdownDetailActivity.class);
        intent.putExtra("intent_extra_alarm_id", activity.clock.getId());
        // Request code 104 marks this launch when the template activity receives the detail
        // screen's result.
        activity.startActivityForResult(intent, 104);
    }
}
