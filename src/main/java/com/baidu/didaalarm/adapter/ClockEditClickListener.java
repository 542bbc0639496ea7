/*
 * Handles the edit button in the clock list's long-press dialog: it logs an analytics event,
 * closes the dialog and opens the edit screen for the clock.
 */
package com.baidu.didaalarm.adapter;

import android.app.Activity;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ActivityRouter;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.mobstat.StatService;

final class ClockEditClickListener implements android.view.View.OnClickListener {

    final ClockListAdapter2 adapter;
    private final ConfirmDialog confirm;
    private final Clock     clock;

    ClockEditClickListener(ClockListAdapter2 clockListAdapter2, ConfirmDialog confirm2, Clock clock) {
        adapter = clockListAdapter2;
        confirm = confirm2;
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(adapter.context, "MyReminderAd_longClick_edit", adapter.context.getString(R.string.MyReminderAd_longClick_edit));
        confirm.dismiss();
        // Casts the adapter's context to Activity, so the adapter must be built with an Activity
        // context, or this throws ClassCastException.
        ActivityRouter.getInstance().startEditActivity((Activity) adapter.context, clock);
    }

}
